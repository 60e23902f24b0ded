/*
 * Shows the shared colour list as a dialog, each item a coloured swatch with its hex code; a pick
 * goes to the editor by index and colour, and a cancel is reported as an empty action for
 * layColor.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class ColorLayoutClickListener implements View.OnClickListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public Aug_Activity_ImageEditor editor;

    public ColorLayoutClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        CharSequence[] labels = new CharSequence[ColorAdapter.colors.length];
        for (int i = 0; i < labels.length; i++) {
            // Three block characters and the RGB hex: masking with 0xFFFFFF drops alpha, so
            // 0xFFFF8800 is shown as #FF8800.
            SpannableString label = new SpannableString("\u2588\u2588\u2588 " + String.format("#%06X", 0xFFFFFF & ColorAdapter.colors[i]));
            // The span covers characters 0 to 3, the swatch, leaving the hex text in the default
            // colour.
            label.setSpan(new ForegroundColorSpan(ColorAdapter.colors[i]), 0, 3, 0);
            labels[i] = label;
        }
        new AlertDialog.Builder(editor).setTitle("Background colour").setItems(labels, this).setOnCancelListener(this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.onBackgroundColorSelected(which, ColorAdapter.colors[which]);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        editor.onEmptyAction(R.id.layColor);
    }
}
