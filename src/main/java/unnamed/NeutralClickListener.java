/*
 * Dialog button handler that only dismisses the dialog it was pressed in, and calls nothing on the
 * eraser screen it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class NeutralClickListener implements DialogInterface.OnClickListener {
    public Aug_Activity_ImageEraser eraser;

    public NeutralClickListener(Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
