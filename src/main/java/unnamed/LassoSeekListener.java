/*
 * Adds nothing to OffsetSeekListener; it only passes the eraser screen to the inherited
 * constructor.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class LassoSeekListener extends OffsetSeekListener {
    public LassoSeekListener(Aug_Activity_ImageEraser eraser) {
        super(eraser);
    }
}
