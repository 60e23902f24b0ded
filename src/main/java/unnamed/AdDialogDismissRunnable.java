/*
 * Keeps only the eraser and, when run, swaps its ad dialog for the interstitial ad.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;

public class AdDialogDismissRunnable implements Runnable {
    public Aug_Activity_ImageEraser eraser;

    public AdDialogDismissRunnable(Aug_Activity_ImageEraser.ImageSaveTask task, Aug_Activity_ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the ad is shown, so it is not left behind the ad.
        eraser.adDialog.dismiss();
        eraser.interstitialAd.show();
    }
}
