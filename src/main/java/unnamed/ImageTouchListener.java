/*
 * Hands every touch on its view to the eraser screen's static callHandleTouch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class ImageTouchListener implements View.OnTouchListener {
    public Aug_Activity_ImageEraser eraser;

    public ImageTouchListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Aug_Activity_ImageEraser.callHandleTouch(eraser, view, event);
        // Returning true claims the gesture, so the moves and the up that follow a down keep
        // arriving here.
        return true;
    }
}
