/*
 * Serves as the entry screen: one button opens the system image picker with request code 1. When a
 * pick returns OK, the chosen content is copied into a private file, and the eraser screen is
 * opened with that file's absolute path in the "image" extra.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.PickPhotoClickListener;

public class Aug_Activity_Main extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a photo");
        pickButton.setOnClickListener(new PickPhotoClickListener(this));
        setContentView(pickButton);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves this screen as it is.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // The name is fixed, so each new pick overwrites the previous copy.
        File photoFile = new File(getFilesDir(), "picked_photo");
        try (InputStream input = getContentResolver().openInputStream(data.getData());
             FileOutputStream output = new FileOutputStream(photoFile)) {
            input.transferTo(output);
        } catch (IOException e) {
            e.printStackTrace();
            // If the copy fails, the eraser is not started.
            return;
        }
        Intent intent = new Intent(this, Aug_Activity_ImageEraser.class);
        intent.putExtra("image", photoFile.getAbsolutePath());
        startActivity(intent);
    }
}
