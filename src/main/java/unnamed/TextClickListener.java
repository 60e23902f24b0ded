/*
 * Text button that opens the add-text screen for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_AddText;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class TextClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public TextClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // The editor has to recognise request code 6 when results come back in order to receive
        // this screen's result.
        editor.startActivityForResult(new Intent(editor, Aug_Activity_AddText.class), 6);
    }
}
