/*
 * Blurs the editor's background bitmap by shrinking it by a seek-bar factor and scaling it back up
 * with filtering; each change starts again from the unblurred bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public Aug_Activity_ImageEditor editor;

    public BlurSeekListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // a colour background resets the bar to 0 with no bitmap left to blur
        if (editor.backgroundBitmap == null) {
            return;
        }
        Bitmap bitmap = editor.backgroundBitmap;
        // Progress 0 gives factor 1, an unchanged copy; progress 9 takes a 1000 px side to 100 px
        // and back.
        int factor = progress + 1;
        // max keeps each side at least 1 px, which createScaledBitmap needs.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor), Math.max(1, bitmap.getHeight() / factor), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        editor.backgroundImage.setBackground(new BitmapDrawable(editor.getResources(), blurred));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
