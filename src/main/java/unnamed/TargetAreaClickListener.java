/*
 * Click handler on the eraser screen whose press calls selectAutoMode on the eraser activity,
 * without looking at the clicked view.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class TargetAreaClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEraser eraser;

    public TargetAreaClickListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onClick(View view) {
        eraser.selectAutoMode();
    }
}
