/*
 * Sends a Done click to addText, which decides the result and finishes the screen.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_AddText;

public class AddTextClickListener implements View.OnClickListener {
    public Aug_Activity_AddText screen;

    public AddTextClickListener(Aug_Activity_AddText screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.addText();
    }
}
