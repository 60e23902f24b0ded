/*
 * Click handler on the main screen that forwards each press to pickPhoto, using nothing from the
 * clicked view.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_Main;

public class PickPhotoClickListener implements View.OnClickListener {
    public Aug_Activity_Main main;

    public PickPhotoClickListener(Aug_Activity_Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        main.pickPhoto();
    }
}
