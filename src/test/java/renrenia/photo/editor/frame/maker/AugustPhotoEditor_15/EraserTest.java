package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageFeather;

// A photo larger than the image area (as from a camera), scaled to 320x240 and shown 1:1, 5 px from the top:
// bands red | dark red (215) | blue at image x 0-119 | 120-199 | 200-319.
@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    static final int DARK = Color.rgb(215, 0, 0);
    Aug_Activity_ImageEraser e;

    Aug_Activity_ImageEraser open() throws Exception {
        return open(640);
    }

    // a photo smaller than the image area is used as it is, unscaled
    Aug_Activity_ImageEraser open(int width) throws Exception {
        int[] pixels = new int[width * width * 3 / 4];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % width < width * 3 / 8 ? Color.RED : i % width < width * 5 / 8 ? DARK : Color.BLUE;
        return e = AppFlow.openEraser(Bitmap.createBitmap(pixels, width, width * 3 / 4, Bitmap.Config.ARGB_8888));
    }

    static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // down at the first point, a move through every point, up at the last
    static void drag(View v, float... s) {
        v.dispatchTouchEvent(ev(0, s[0], s[1]));
        for (int i = 0; i < s.length; i += 2) v.dispatchTouchEvent(ev(2, s[i], s[i + 1]));
        v.dispatchTouchEvent(ev(1, s[s.length - 2], s[s.length - 1]));
    }

    // a finger drag whose brush point (finger y - off) passes the given image points
    void stroke(float off, float... p) {
        float[] s = p.clone();
        e.touchImageView.getImageMatrix().mapPoints(s);
        for (int i = 1; i < s.length; i += 2) s[i] += off;
        drag(e.touchImageView, s);
    }

    static int seek(SeekBar bar, float f) throws Exception {
        AppFlow.waitUntil(() -> bar.getWidth() > 0);
        drag(bar, bar.getPaddingLeft() + f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), bar.getHeight() / 2f);
        return bar.getProgress();
    }

    void waitFill() throws Exception {
        AppFlow.waitUntil(() -> e.thresholdSeekBar.isEnabled());
    }

    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    boolean cleared(int x, int y) {
        return Color.alpha(e.editedBitmap.getPixel(x, y)) == 0;
    }

    boolean kept(int x, int y) {
        return e.editedBitmap.getPixel(x, y) == e.originalBitmap.getPixel(x, y);
    }

    boolean unchanged() {
        return e.editedBitmap.sameAs(e.originalBitmap);
    }

    @Test
    public void brushErasesBelowTheFingerByOffsetAndWidthBars() throws Exception {
        open();
        int off = seek(e.offsetSeekBar, 0.3f);
        seek(e.widthSeekBar, 0);
        stroke(off, 20, 60, 300, 60);
        assertTrue(cleared(160, 60) && cleared(290, 58));
        assertTrue(kept(160, 78) && kept(160, 42));
        seek(e.widthSeekBar, 1);
        stroke(off, 20, 170, 300, 170);
        assertTrue(cleared(160, 215) && cleared(160, 125) && kept(160, 239));
    }

    @Test
    public void repairBringsBackTheOriginalPixels() throws Exception {
        open();
        stroke(250, 20, 100, 300, 100);
        e.restoreButton.performClick();
        assertFalse(kept(250, 100) || cleared(250, 100));
        stroke(250, 20, 100, 100, 100);
        assertTrue(kept(60, 100));
        e.eraseButton.performClick();
        assertTrue(kept(60, 100) && cleared(250, 100));
    }

    @Test
    public void autoClearsSimilarColourAndThresholdBarReapplies() throws Exception {
        open();
        e.targetAreaButton.performClick();
        stroke(66, 60, 100);
        waitFill();
        assertTrue(cleared(60, 100) && cleared(0, 0) && cleared(119, 239));
        assertTrue(kept(160, 100) && kept(250, 100));
        assertEquals(50, seek(e.thresholdSeekBar, 1));
        waitFill();
        assertTrue(cleared(60, 100) && cleared(160, 100) && kept(250, 100));
        stroke(66, 250, 100);
        waitFill();
        assertTrue(cleared(319, 239) && cleared(250, 100));
    }

    @Test
    public void lassoKeepsOnlyTheEnclosedArea() throws Exception {
        open();
        e.lassoButton.performClick();
        int off = seek(e.lassoSeekBar, 0.5f);
        stroke(off, 100, 50, 220, 50, 220, 150, 100, 150, 100, 50);
        assertTrue(kept(160, 100) && kept(105, 145));
        assertTrue(cleared(50, 100) && cleared(160, 200) && cleared(300, 20));
    }

    @Test
    public void zoomModeMovesTheViewAndFitRestoresIt() throws Exception {
        open();
        View v = e.touchImageView;
        Bitmap fitted = AppFlow.draw(v);
        e.zoomButton.performClick();
        v.dispatchTouchEvent(ev(0, 140, 125));
        v.dispatchTouchEvent(ev(261, 140, 125, 180, 125));
        v.dispatchTouchEvent(ev(2, 120, 125, 200, 125));
        v.dispatchTouchEvent(ev(262, 120, 125, 200, 125));
        v.dispatchTouchEvent(ev(1, 120, 125));
        assertEquals(DARK, AppFlow.draw(v).getPixel(100, 125));
        drag(v, 200, 125, 40, 125);
        assertEquals(Color.BLUE, AppFlow.draw(v).getPixel(100, 125));
        assertTrue(unchanged());
        e.eraseButton.performClick();
        stroke(250, 225, 100, 235, 100);
        assertTrue(cleared(230, 100) && kept(230, 130));
        e.fitButton.performClick();
        Bitmap after = AppFlow.draw(v);
        assertEquals(fitted.getPixel(100, 125), after.getPixel(100, 125));
        assertEquals(0, Color.alpha(after.getPixel(230, 105)));
    }

    @Test
    public void undoRedoKeepTenSteps() throws Exception {
        open();
        for (int i = 0; i < 11; i++) stroke(250, 40 + i % 4 * 80, 40 + i / 4 * 80, 41 + i % 4 * 80, 40 + i / 4 * 80);
        e.undoButton.performClick();
        assertTrue(kept(200, 200) && cleared(120, 200));
        e.redoButton.performClick();
        assertTrue(cleared(200, 200));
        assertFalse(e.redoButton.isEnabled());
        for (int i = 0; i < 10; i++) e.undoButton.performClick();
        assertFalse(e.undoButton.isEnabled());
        assertTrue(cleared(40, 40));
        for (int i = 1; i < 11; i++) assertTrue(kept(40 + i % 4 * 80, 40 + i / 4 * 80));
    }

    @Test
    public void resetAsksFirst() throws Exception {
        open(160);
        stroke(250, 10, 50, 150, 50);
        e.resetButton.performClick();
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertTrue(cleared(80, 50));
        e.resetButton.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(unchanged());
        assertFalse(e.undoButton.isEnabled());
    }

    @Test
    public void magnifierShowsWhileMovingWhenChecked() throws Exception {
        open();
        View v = e.touchImageView;
        v.dispatchTouchEvent(ev(0, 160, 355));
        v.dispatchTouchEvent(ev(2, 170, 355));
        assertEquals(View.GONE, e.magnifierLayout.getVisibility());
        v.dispatchTouchEvent(ev(1, 170, 355));
        e.magnifierCheckBox.performClick();
        v.dispatchTouchEvent(ev(0, 160, 355));
        v.dispatchTouchEvent(ev(2, 170, 355));
        v.dispatchTouchEvent(ev(2, 180, 355));
        assertEquals(View.VISIBLE, e.magnifierLayout.getVisibility());
        assertNotNull(e.magnifierImage.getDrawable());
        v.dispatchTouchEvent(ev(1, 180, 355));
        assertEquals(View.GONE, e.magnifierLayout.getVisibility());
    }

    @Test
    public void smoothnessSoftensTheStrokeEdge() throws Exception {
        open();
        stroke(250, 20, 40, 300, 40);
        seek(e.smoothSeekBar, 0.2f);
        stroke(250, 20, 180, 300, 180);
        int hard = 0, soft = 0;
        for (int y = 0; y < 240; y++) {
            int a = Color.alpha(e.editedBitmap.getPixel(160, y));
            if (a > 0 && a < 255) if (y < 95) hard++; else soft++;
        }
        assertTrue(soft > 3 * hard);
    }

    @Test
    public void shareSavesTransparentPngAndOpensFeatherThenEditor() throws Exception {
        open();
        shadowOf(e).clearNextStartedActivities();
        stroke(250, 20, 100, 300, 100);
        e.shareButton.performClick();
        AppFlow.waitUntil(() -> shadowOf(e).peekNextStartedActivity() != null);
        File file = new File(shadowOf(e).peekNextStartedActivity().getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Background"), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(640, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(320, 200)));
        assertEquals(Color.RED, saved.getPixel(100, 400));
        assertTrue(AppFlow.start(AppFlow.start(e)) instanceof Aug_Activity_ImageEditor);
        assertEquals(0, Color.alpha(Aug_Activity_ImageFeather.featheredBitmap.getPixel(320, 200)));
    }

    @Test
    public void bannerRowHiddenWithoutNetwork() throws Exception {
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
        e.targetAreaButton.performClick();
        seek(e.thresholdSeekBar, 1);
        waitFill();
        assertTrue(unchanged());
        stroke(66, 60, 100);
        waitFill();
        assertTrue(cleared(60, 100) && kept(160, 100));
        e.undoButton.performClick();
        assertTrue(unchanged());
        seek(e.thresholdSeekBar, 1);
        waitFill();
        assertTrue(unchanged());
        assertFalse(e.undoButton.isEnabled());
    }

    @Test
    public void touchesMissingTheImageChangeNothing() throws Exception {
        open();
        stroke(250, 20, -140, 300, -100);
        e.lassoButton.performClick();
        stroke(250, 20, -140, 300, -140, 300, -100, 20, -100, 20, -140);
        assertTrue(unchanged());
        assertFalse(e.undoButton.isEnabled());
        e.zoomButton.performClick();
        drag(e.touchImageView, 200, 100, 150, 100);
        e.targetAreaButton.performClick();
        stroke(66, 320, 100);
        waitFill();
        assertTrue(unchanged());
    }
}
