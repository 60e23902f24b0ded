package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class AdDelayRunnable implements Runnable {
    public Aug_Activity_ImageEditor editor;

    public AdDelayRunnable(Aug_Activity_ImageEditor.SaveImageTask task) {
        editor = editorOf(task);
    }

    // The task's progress dialog was built with the editor; its context may wrap the editor in a theme.
    public static Aug_Activity_ImageEditor editorOf(Aug_Activity_ImageEditor.SaveImageTask task) {
        Context context = task.progressDialog.getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper, until the editor is reached. A
        // context that is neither fails with a ClassCastException.
        while (!(context instanceof Aug_Activity_ImageEditor)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Aug_Activity_ImageEditor) context;
    }

    @Override
    public void run() {
        // The ad dialog is closed before the interstitial appears.
        editor.adDialog.dismiss();
        editor.interstitialAd.show();
    }
}
