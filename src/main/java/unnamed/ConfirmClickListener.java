/*
 * Forwards a click on its view to the confirm method of the Aug_Activity_ImageBg screen it holds.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageBg;

public class ConfirmClickListener implements View.OnClickListener {
    public Aug_Activity_ImageBg screen;

    public ConfirmClickListener(Aug_Activity_ImageBg screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.confirm();
    }
}
