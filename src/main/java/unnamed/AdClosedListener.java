/*
 * Runs when the editor's interstitial ad closes and opens the share screen. The editor is found by
 * unwrapping the task's progress dialog context, and the share screen reads the saved file from
 * EditorState.imagePath.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ShareImage;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class AdClosedListener extends AdListener {
    public Aug_Activity_ImageEditor editor;

    public AdClosedListener(Aug_Activity_ImageEditor.SaveImageTask task) {
        editor = AdDelayRunnable.editorOf(task);
    }

    @Override
    public void onAdClosed() {
        editor.startActivity(new Intent(editor, Aug_Activity_ShareImage.class));
    }
}
