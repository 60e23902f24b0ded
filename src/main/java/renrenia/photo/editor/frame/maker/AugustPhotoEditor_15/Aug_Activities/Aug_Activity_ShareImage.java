/*
 * Shows the PNG at EditorState.imagePath through the base screen and changes the button into
 * Share. confirm builds an ACTION_SEND chooser for the file and does not finish, so the screen
 * stays behind the chooser.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.EditorState;

// Shows the saved PNG at EditorState.imagePath and shares it.
public class Aug_Activity_ShareImage extends Aug_Activity_ImageBg {
    @Override
    public Bitmap loadBitmap() {
        return BitmapFactory.decodeFile(EditorState.imagePath);
    }

    @Override
    public String getButtonLabel() {
        return "Share";
    }

    @Override
    public void confirm() {
        File file = new File(EditorState.imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The authority string has to match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", file));
        // Grants the receiving app read access to this content URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image"));
    }
}
