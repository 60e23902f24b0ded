/*
 * Acts as a template screen that shows one bitmap above a single button. onCreate calls the hooks
 * loadBitmap, createImageView and getButtonLabel in that order, so subclasses change the source,
 * the view and the label by overriding them. The button's listener calls confirm, which stores
 * getResult in EditorState.resultBitmap, reports RESULT_OK and finishes.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ConfirmClickListener;
import unnamed.EditorState;
import unnamed.ResourceRegistry;

// Shows the asset at EditorState.assetPath; its button hands the picture back as EditorState.resultBitmap.
public class Aug_Activity_ImageBg extends Activity {
    public Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = loadBitmap();
        ImageView imageView = createImageView();
        imageView.setImageBitmap(bitmap);
        Button button = new Button(this);
        button.setText(getButtonLabel());
        button.setOnClickListener(new ConfirmClickListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the image take all the height the button leaves free.
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(button);
        setContentView(layout);
    }

    public Bitmap loadBitmap() {
        return ResourceRegistry.decodeAsset(this, EditorState.assetPath);
    }

    public ImageView createImageView() {
        return new ImageView(this);
    }

    public String getButtonLabel() {
        return "Done";
    }

    public Bitmap getResult() {
        return bitmap;
    }

    public void confirm() {
        // getResult is a hook, so a subclass such as the crop screen hands back its own bitmap
        // here, not the loaded one.
        EditorState.resultBitmap = getResult();
        setResult(RESULT_OK);
        finish();
    }
}
