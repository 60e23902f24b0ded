/*
 * Maps a seek-bar position to a bitmap by delegating to the editor's static brightenedBitmap,
 * passing the editor and the raw progress.
 */
package unnamed;

import android.graphics.Bitmap;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BrightnessSeekListener extends AdjustmentSeekListener {
    public BrightnessSeekListener(Aug_Activity_ImageEditor editor) {
        super(editor);
    }

    @Override
    public Bitmap adjust(int progress) {
        return Aug_Activity_ImageEditor.brightenedBitmap(editor, progress);
    }
}
