/*
 * On click, replaces the main tool strip with the background panel and its close button, hides the
 * bottom layout and shows the blur panel.
 */
package unnamed;

import android.view.View;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class BackgroundClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;

    public BackgroundClickListener(Aug_Activity_ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        openPanel(editor.backgroundPanel);
        editor.bottomLayout.setVisibility(View.GONE);
        // The blur panel is shown here directly, not through EditorPanels.showPanel, which would
        // hide it again.
        editor.blurPanel.setVisibility(View.VISIBLE);
    }

    // swaps the main tool list for a side panel and the close button
    public void openPanel(View sidePanel) {
        editor.mainScroll.setVisibility(View.GONE);
        sidePanel.setVisibility(View.VISIBLE);
        editor.closePanel.setVisibility(View.VISIBLE);
    }
}
