package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BrushClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public BrushClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Opens the brush panel and makes sure the drawing layer is attached.
        EditorPanels.showPanel(editor, editor.brushPanel);
        // the magic layer lies above the drawing layer: let the finger through
        if (editor.magicBrushView != null) {
            editor.magicBrushView.setIs_touch("false");
        }
        // The layer is added only when it is detached, so repeated taps never stack a second
        // drawing layer.
        if (editor.drawView.getParent() == null) {
            // its earlier strokes were flattened into brush_image when it was removed
            editor.drawView.clear();
            editor.mainImageContainer.addView(editor.drawView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
