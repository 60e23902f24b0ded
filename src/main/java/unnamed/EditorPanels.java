/*
 * Shows one editor tool panel: it makes the bottom layout visible, hides all seven tool rows and
 * panels, then shows the requested one.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class EditorPanels {
    public static void showPanel(Aug_Activity_ImageEditor editor, View panel) {
        editor.bottomLayout.setVisibility(View.VISIBLE);
        editor.filterList.setVisibility(View.GONE);
        editor.stickerList.setVisibility(View.GONE);
        editor.magicList.setVisibility(View.GONE);
        editor.blurPanel.setVisibility(View.GONE);
        editor.hdrPanel.setVisibility(View.GONE);
        editor.brushPanel.setVisibility(View.GONE);
        editor.vignettePanel.setVisibility(View.GONE);
        // Shown last, so a panel that is one of the seven hidden above still ends up visible.
        panel.setVisibility(View.VISIBLE);
    }
}
