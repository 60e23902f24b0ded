/*
 * Runs when the eraser's interstitial ad closes and opens the feathering screen. The Uri of the
 * file saved by the eraser's task goes in as the intent data, and that screen decodes it by path.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageFeather;

public class AdCloseListener extends AdListener {
    public Aug_Activity_ImageEraser.ImageSaveTask task;
    public Aug_Activity_ImageEraser eraser;

    public AdCloseListener(Aug_Activity_ImageEraser.ImageSaveTask task, Aug_Activity_ImageEraser eraser) {
        this.task = task;
        this.eraser = eraser;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(eraser.getApplicationContext(), Aug_Activity_ImageFeather.class);
        // The task's savedFile must already be written by the time the ad closes.
        intent.setData(Uri.fromFile(task.savedFile));
        eraser.startActivity(intent);
    }
}
