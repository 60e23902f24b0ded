/*
 * Exercises the eraser screen on a banded photo by touching its image view and comparing
 * editedBitmap with originalBitmap: cleared means alpha 0, kept means the original pixel. stroke
 * converts image points to view points through the view's image matrix and adds the brush offset,
 * since the brush point sits that far above the finger. Target-area fills are waited for until the
 * threshold bar is enabled. Further tests cover undo depth, reset, magnifier, sharing on to the
 * feather and editor screens, storage failure, provider Uris and the banner row.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.AppFlow.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageFeather;

// A photo larger than the image area (as from a camera), scaled to 320x240 and shown 1:1, 5 px from the top:
// bands red | dark red (215) | blue at image x 0-119 | 120-199 | 200-319.
@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * The middle band's colour, 40 below pure red, close enough that only the higher threshold
     * clears it together with the red band.
     */
    static final int DARK_RED = Color.rgb(215, 0, 0);
    Aug_Activity_ImageEraser eraser;

    Aug_Activity_ImageEraser open() throws Exception {
        return open(640);
    }

    // a photo smaller than the image area is used as it is, unscaled
    Aug_Activity_ImageEraser open(int width) throws Exception {
        // A 4:3 photo of width*width*3/4 pixels, e.g. 640x480.
        int[] pixels = new int[width * width * 3 / 4];
        // Bands by column: below 3/8 of the width red, below 5/8 dark red, then blue; 640 gives
        // borders at 240 and 400, shown at half size as 120 and 200, and 160 gives 60 and 100
        // unscaled.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % width < width * 3 / 8 ? Color.RED : i % width < width * 5 / 8 ? DARK_RED : Color.BLUE;
        return eraser = openEraser(Bitmap.createBitmap(pixels, width, width * 3 / 4, Bitmap.Config.ARGB_8888));
    }

    // a finger drag whose brush point (finger y - offset) passes the given image points; a first move where it goes down
    void stroke(float offset, float... points) {
        float[] path = new float[points.length + 2];
        System.arraycopy(points, 0, path, 2, points.length);
        System.arraycopy(points, 0, path, 0, 2);
        // Image to view coordinates: with the photo shown 1:1 five pixels from the top, image (60,
        // 100) becomes (60, 105).
        eraser.touchImageView.getImageMatrix().mapPoints(path);
        // Odd indexes are y values; moving them down by offset puts the finger below the brush
        // point, e.g. 105 + 66 = 171.
        for (int i = 1; i < path.length; i += 2) path[i] += offset;
        drag(eraser.touchImageView, 1, path);
    }

    void waitForFill() throws Exception {
        // The threshold bar is expected to be enabled again once a fill has been applied.
        waitUntil(() -> eraser.thresholdSeekBar.isEnabled());
    }

    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idles the main looper so the button's handler has run before the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    boolean cleared(int x, int y) {
        return Color.alpha(eraser.editedBitmap.getPixel(x, y)) == 0;
    }

    boolean kept(int x, int y) {
        // Identical ARGB to the original, so a partly restored or partly erased pixel counts as
        // neither kept nor cleared.
        return eraser.editedBitmap.getPixel(x, y) == eraser.originalBitmap.getPixel(x, y);
    }

    boolean unchanged() {
        return eraser.editedBitmap.sameAs(eraser.originalBitmap);
    }

    @Test
    public void brushErasesBelowTheFingerByOffsetAndWidthBars() throws Exception {
        open();
        // seek returns the bar's resulting value, used as the finger's distance below the brush
        // point.
        int offset = seek(eraser.offsetSeekBar, 0.3f);
        seek(eraser.widthSeekBar, 0);
        stroke(offset, 20, 60, 300, 60);
        // Width 0 still erases along y=60 to the stroke's far end but keeps the rows 18 above and
        // below.
        assertTrue(cleared(160, 60) && cleared(290, 58));
        assertTrue(kept(160, 78) && kept(160, 42));
        seek(eraser.widthSeekBar, 1);
        stroke(offset, 20, 170, 300, 170);
        // Full width erases 45 rows either side of y=170 yet stops before row 239.
        assertTrue(cleared(160, 215) && cleared(160, 125) && kept(160, 239));
    }

    @Test
    public void repairBringsBackTheOriginalPixels() throws Exception {
        open();
        stroke(250, 20, 100, 300, 100);
        eraser.restoreButton.performClick();
        assertFalse(kept(250, 100) || cleared(250, 100));
        stroke(250, 20, 100, 100, 100);
        // A repair stroke from 20 to 100 restores the original pixels on its path.
        assertTrue(kept(60, 100));
        eraser.eraseButton.performClick();
        // Back in erase mode the repaired part stays, and the erased part outside the repair stays
        // cleared.
        assertTrue(kept(60, 100) && cleared(250, 100));
    }

    @Test
    public void autoClearsSimilarColourAndThresholdBarReapplies() throws Exception {
        open();
        eraser.targetAreaButton.performClick();
        // A single point is a tap on the red band at image (60, 100).
        stroke(66, 60, 100);
        waitForFill();
        // The whole red band clears, corners (0, 0) and (119, 239) included, while the dark red
        // and blue bands stay.
        assertTrue(cleared(60, 100) && cleared(0, 0) && cleared(119, 239));
        assertTrue(kept(160, 100) && kept(250, 100));
        // The bar's full value is 50, and moving it reapplies the last fill at the wider
        // tolerance, now taking dark red as well.
        assertEquals(50, seek(eraser.thresholdSeekBar, 1));
        waitForFill();
        assertTrue(cleared(60, 100) && cleared(160, 100) && kept(250, 100));
        stroke(66, 250, 100);
        waitForFill();
        // A tap on blue adds the blue band to what is cleared.
        assertTrue(cleared(319, 239) && cleared(250, 100));
    }

    @Test
    public void lassoKeepsOnlyTheEnclosedArea() throws Exception {
        open();
        eraser.lassoButton.performClick();
        int offset = seek(eraser.lassoSeekBar, 0.5f);
        // A closed loop around image x 100-220 and y 50-150, ending at its start.
        stroke(offset, 100, 50, 220, 50, 220, 150, 100, 150, 100, 50);
        assertTrue(kept(160, 100) && kept(105, 145));
        // Everything outside the loop is cleared.
        assertTrue(cleared(50, 100) && cleared(160, 200) && cleared(300, 20));
    }

    @Test
    public void zoomModeMovesTheViewAndFitRestoresIt() throws Exception {
        open();
        View image = eraser.touchImageView;
        Bitmap fitted = draw(image);
        eraser.zoomButton.performClick();
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP, 2 is ACTION_MOVE, and 261 and 262 are
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP for pointer 1, so two fingers spread from 40
        // to 80 pixels apart around x=160.
        touch(image, 0, 140, 125);
        touch(image, 261, 140, 125, 180, 125);
        touch(image, 2, 120, 125, 200, 125);
        touch(image, 262, 120, 125, 200, 125);
        touch(image, 1, 120, 125);
        // Zoomed in about x=160, view x=100 now shows dark red instead of red.
        assertEquals(DARK_RED, draw(image).getPixel(100, 125));
        drag(image, 1, 200, 125, 200, 125, 40, 125); // as a stroke: a first move where the finger goes down
        // A one-finger drag of 160 pixels to the left pans to the blue band, and in zoom mode
        // nothing is erased.
        assertEquals(Color.BLUE, draw(image).getPixel(100, 125));
        assertTrue(unchanged());
        eraser.eraseButton.performClick();
        stroke(250, 225, 100, 235, 100);
        // In the zoomed view a short erase stroke at image y=100 clears there and leaves y=130
        // whole.
        assertTrue(cleared(230, 100) && kept(230, 130));
        eraser.fitButton.performClick();
        Bitmap after = draw(image);
        // Fit restores the first view; the erased spot shows as transparent at view y=105, five
        // pixels below image y=100.
        assertEquals(fitted.getPixel(100, 125), after.getPixel(100, 125));
        assertEquals(0, Color.alpha(after.getPixel(230, 105)));
    }

    @Test
    public void undoRedoKeepTenSteps() throws Exception {
        open();
        // Eleven short strokes at grid points x = 40 + (i mod 4)*80, y = 40 + (i div 4)*80, so i=9
        // falls at (120, 200) and i=10 at (200, 200).
        for (int i = 0; i < 11; i++) stroke(250, 40 + i % 4 * 80, 40 + i / 4 * 80, 41 + i % 4 * 80, 40 + i / 4 * 80);
        eraser.undoButton.performClick();
        // Undo takes back only the last stroke.
        assertTrue(kept(200, 200) && cleared(120, 200));
        eraser.redoButton.performClick();
        assertTrue(cleared(200, 200));
        // Redo restores it and, with nothing more to redo, is disabled.
        assertFalse(eraser.redoButton.isEnabled());
        for (int i = 0; i < 10; i++) eraser.undoButton.performClick();
        // Ten undos empty the history and disable undo.
        assertFalse(eraser.undoButton.isEnabled());
        // The first stroke stays erased since only ten steps were kept.
        assertTrue(cleared(40, 40));
        for (int i = 1; i < 11; i++) assertTrue(kept(40 + i % 4 * 80, 40 + i / 4 * 80));
    }

    @Test
    public void resetAsksFirst() throws Exception {
        // A 160-wide photo is used unscaled.
        open(160);
        stroke(250, 10, 50, 150, 50);
        eraser.resetButton.performClick();
        // The neutral button closes the dialog without resetting.
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertTrue(cleared(80, 50));
        eraser.resetButton.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(unchanged());
        // The negative button resets to the original and clears the undo history.
        assertFalse(eraser.undoButton.isEnabled());
    }

    @Test
    public void magnifierShowsWhileMovingWhenChecked() throws Exception {
        open();
        View image = eraser.touchImageView;
        touch(image, 0, 160, 355);
        touch(image, 2, 170, 355);
        // Without the checkbox a move shows no magnifier.
        assertEquals(View.GONE, eraser.magnifierLayout.getVisibility());
        touch(image, 1, 170, 355);
        eraser.magnifierCheckBox.performClick();
        touch(image, 0, 160, 355);
        touch(image, 2, 170, 355);
        touch(image, 2, 180, 355);
        // Once checked, moving shows it with a drawable, and lifting the finger hides it.
        assertEquals(View.VISIBLE, eraser.magnifierLayout.getVisibility());
        assertNotNull(eraser.magnifierImage.getDrawable());
        touch(image, 1, 180, 355);
        assertEquals(View.GONE, eraser.magnifierLayout.getVisibility());
    }

    @Test
    public void smoothnessSoftensTheStrokeEdge() throws Exception {
        open();
        stroke(250, 20, 40, 300, 40);
        seek(eraser.smoothSeekBar, 0.2f);
        stroke(250, 20, 180, 300, 180);
        int hard = 0, soft = 0;
        for (int y = 0; y < 240; y++) {
            int alpha = Color.alpha(eraser.editedBitmap.getPixel(160, y));
            // Counts partly transparent pixels in column 160: rows above 95 belong to the first,
            // hard stroke at y=40, the rest to the second at y=180.
            if (alpha > 0 && alpha < 255) if (y < 95) hard++; else soft++;
        }
        // Smoothness 0.2 must give the second stroke over three times as many soft edge pixels.
        assertTrue(soft > 3 * hard);
    }

    @Test
    public void shareSavesTransparentPngAndOpensFeatherThenEditor() throws Exception {
        open();
        // Clears earlier started intents so the next one seen is the one sharing starts.
        shadowOf(eraser).clearNextStartedActivities();
        stroke(250, 20, 100, 300, 100);
        eraser.shareButton.performClick();
        waitUntil(() -> shadowOf(eraser).peekNextStartedActivity() != null);
        // The started screen receives the saved PNG as a file Uri.
        File file = new File(shadowOf(eraser).peekNextStartedActivity().getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Background"), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The PNG keeps the photo's full 640 width, not the 320 shown.
        assertEquals(640, saved.getWidth());
        // Image y=100 on screen is y=200 at full size, so the stroke shows as transparent there
        // while (100, 400) keeps its red.
        assertEquals(0, Color.alpha(saved.getPixel(320, 200)));
        assertEquals(Color.RED, saved.getPixel(100, 400));
        // The screen started from the eraser in turn starts the editor, and the feather screen's
        // static bitmap keeps the erased transparency.
        assertTrue(start(start(eraser)) instanceof Aug_Activity_ImageEditor);
        assertEquals(0, Color.alpha(Aug_Activity_ImageFeather.featheredBitmap.getPixel(320, 200)));
    }

    @Test
    public void shareThatCannotWriteSaysSoAndStays() throws Exception {
        open();
        shadowOf(eraser).clearNextStartedActivities();
        // a card where no folder can be made
        ShadowEnvironment.setExternalStorageDirectory(new File("pom.xml", "card").toPath());
        eraser.shareButton.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Storage placed under a plain file cannot take a folder, so sharing fails with a toast
        // and starts nothing.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(eraser).peekNextStartedActivity());
    }

    // a picture from a provider that has no file path or orientation for it
    @Test
    public void galleryPictureWithoutFilePathLoadsUpright() throws Exception {
        open();
        // Points storage at CARD and creates it, so the photo can be copied there and served by
        // the provider.
        ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
        CARD.mkdirs();
        File photo = new File(CARD, "photo.png");
        // A 60x40 RGB_565 picture of zero pixels, which decodes as opaque black.
        Files.copy(writePng(Bitmap.createBitmap(new int[60 * 40], 60, 40, Bitmap.Config.RGB_565)).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Hands the eraser a provider Uri directly, as a gallery answering request code 1 would.
        eraser.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(eraser, PROVIDER, photo)));
        assertEquals(60, eraser.sourceBitmap.getWidth());
        assertEquals(40, eraser.sourceBitmap.getHeight());
        // Loaded at its own size and not rotated.
        assertEquals(Color.BLACK, eraser.sourceBitmap.getPixel(0, 0));
    }

    @Test
    public void bannerRowHiddenWithoutNetwork() throws Exception {
        // With the default network the banner row shows; with no active network, or a disconnected
        // Wi-Fi one, it is gone.
        assertEquals(View.VISIBLE, open().findViewById(R.id.linerdata).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.linerdata).getVisibility());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(View.GONE, open().findViewById(R.id.linerdata).getVisibility());
    }

    // the bar re-applies only a fill just made: not before one, not on the tap's own setProgress(25), not after undo
    @Test
    public void thresholdBarReappliesOnlyAfterAFill() throws Exception {
        open();
        eraser.targetAreaButton.performClick();
        // Before any fill, moving the bar changes nothing.
        seek(eraser.thresholdSeekBar, 1);
        waitForFill();
        assertTrue(unchanged());
        stroke(66, 60, 100);
        waitForFill();
        assertTrue(cleared(60, 100) && kept(160, 100));
        eraser.undoButton.performClick();
        // Undo restores the photo, after which the bar does nothing and no step is recorded.
        assertTrue(unchanged());
        seek(eraser.thresholdSeekBar, 1);
        waitForFill();
        assertTrue(unchanged());
        assertFalse(eraser.undoButton.isEnabled());
    }

    @Test
    public void touchesMissingTheImageChangeNothing() throws Exception {
        open();
        // Strokes at negative image y, above the photo, and a lasso there change nothing and
        // record no step.
        stroke(250, 20, -140, 300, -100);
        eraser.lassoButton.performClick();
        stroke(250, 20, -140, 300, -140, 300, -100, 20, -100, 20, -140);
        assertTrue(unchanged());
        assertFalse(eraser.undoButton.isEnabled());
        eraser.zoomButton.performClick();
        // Zoom-mode drags never edit.
        drag(eraser.touchImageView, 1, 200, 100, 200, 100, 150, 100);
        eraser.targetAreaButton.performClick();
        // A tap at image x=320, one past the last column, fills nothing.
        stroke(66, 320, 100);
        waitForFill();
        assertTrue(unchanged());
    }
}
