/*
 * Builds each contrast preview afresh from the editor's original bitmap through a colour matrix
 * scaling red, green and blue about mid-grey.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class ContrastSeekListener extends AdjustmentSeekListener {
    public ContrastSeekListener(Aug_Activity_ImageEditor editor) {
        super(editor);
    }

    @Override
    public Bitmap adjust(int progress) {
        // scale around mid-grey: 0 at progress 0, 1 (neutral) in the middle of the bar, 2 at the end
        float contrast = progress * 2f / editor.contrastSeekBar.getMax();
        // Keeps mid-grey fixed: with a bar max of 100, progress 0 gives contrast 0 and offset 128,
        // a flat grey, and 100 gives 2 and offset -128.
        float offset = 128 * (1 - contrast);
        FilterProcessor processor = new FilterProcessor(editor);
        processor.setImage(editor.originalBitmap);
        processor.setFilter(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return processor.getFilteredBitmap();
    }
}
