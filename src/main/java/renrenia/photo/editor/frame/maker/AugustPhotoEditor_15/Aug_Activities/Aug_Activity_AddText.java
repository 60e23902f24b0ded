/*
 * Builds a screen in code with a single-line text field and a Done button, and turns what was
 * typed into a sticker image. The button's listener calls addText. For text that is not blank,
 * addText draws it with renderText into a tightly sized black-on-transparent bitmap, wraps that as
 * a sticker and reports RESULT_OK. In every case it then finishes.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.AddTextClickListener;
import unnamed.BitmapSticker;
import unnamed.EditorState;

// Request 6: the typed text comes back as EditorState.resultSticker.
public class Aug_Activity_AddText extends Activity {
    public EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText = new EditText(this);
        editText.setSingleLine();
        editText.setHint("Text");
        Button button = new Button(this);
        button.setText("Done");
        button.setOnClickListener(new AddTextClickListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);
    }

    public void addText() {
        String text = editText.getText().toString();
        // Whitespace-only text skips setResult, so the caller gets the default cancelled result
        // and resultSticker keeps its earlier value.
        if (!text.trim().isEmpty()) {
            EditorState.resultSticker = new BitmapSticker(new BitmapDrawable(getResources(), renderText(text)));
            setResult(RESULT_OK);
        }
        finish();
    }

    public Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(96);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the text's measured advance and the height spans ascent to descent; for
        // example ascent -89 and descent 23 give a bitmap 112 pixels tall.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline goes at -ascent (a positive y) so the tallest glyphs touch the top edge and
        // descenders end at the bottom edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
