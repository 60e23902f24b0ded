/*
 * Receives the media scanner's callback once a saved file has been indexed, and only logs the
 * file's path with the content Uri the scanner gave it.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class MediaScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public Aug_Activity_ImageEditor.SaveImageTask task;

    public MediaScanCompleteListener(Aug_Activity_ImageEditor.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScan", "scanned " + path + " as " + uri);
    }
}
