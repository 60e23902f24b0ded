package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    static final int A = Color.rgb(200, 100, 50), B = Color.rgb(50, 100, 200), BG = Color.rgb(229, 91, 195);
    Aug_Activity_ImageEditor ed;
    View cap;

    // cut-out 80x80: transparent margin, opaque 40x40 square, left half A, right half B
    @Before
    public void open() throws Exception {
        Bitmap c = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas k = new Canvas(c);
        Paint p = new Paint();
        p.setColor(A);
        k.drawRect(20, 20, 40, 60, p);
        p.setColor(B);
        k.drawRect(40, 20, 60, 60, p);
        ed = AppFlow.openEditor(c);
        idle();
        cap = v(R.id.layCapture);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    View v(int id) {
        return ed.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        idle();
    }

    boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    void touch(View t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        t.dispatchTouchEvent(e);
        e.recycle();
    }

    void drag(View t, float x0, float y0, float x1, float y1) {
        touch(t, 0, x0, y0);
        for (int i = 1; i <= 8; i++) touch(t, 2, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
        touch(t, 1, x1, y1);
        idle();
    }

    void seek(int id, float f) {
        SeekBar s = (SeekBar) v(id);
        float x = s.getPaddingLeft() + f * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight()), y = s.getHeight() / 2f;
        drag(s, x, y, x, y);
    }

    // taps item i of a brush row (square items)
    void tap(int id, int i) {
        View r = v(id);
        float x = r.getHeight() * (i + .5f);
        touch(r, 0, x, 5);
        touch(r, 1, x, 5);
    }

    View item(int id, int i) {
        RecyclerView r = (RecyclerView) v(id);
        r.scrollToPosition(i);
        idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    void pick(int id, int i) {
        item(id, i).performClick();
        idle();
    }

    // the shown pixel dx cut-out pixels right of the cut-out's centre
    int at(float dx) {
        float s = Math.min(cap.getWidth(), cap.getHeight()) / 80f;
        return px((int) (cap.getWidth() / 2f + dx * s), cap.getHeight() / 2);
    }

    // a point 0.7 of the way from the centre to the top left corner
    int mid() {
        return px((int) (cap.getWidth() * .15f), (int) (cap.getHeight() * .15f));
    }

    int px(int x, int y) {
        return AppFlow.draw(cap).getPixel(x, y);
    }

    static void near(int exp, int act) {
        for (int sh = 0; sh < 24; sh += 8)
            assertEquals(Integer.toHexString(act), exp >> sh & 255, act >> sh & 255, 4);
    }

    static int r(int c) {
        return Color.red(c);
    }

    static int g(int c) {
        return Color.green(c);
    }

    static int b(int c) {
        return Color.blue(c);
    }

    static int lum(int c) {
        return r(c) + g(c) + b(c);
    }

    @Test
    public void opensWithCutOutOverDefaultBackground() {
        near(BG, px(2, 2));
        near(BG, at(-35));
        near(A, at(-10));
        near(B, at(10));
    }

    @Test
    public void filterFromListChangesImage() {
        click(R.id.layFilter);
        assertTrue(shown(R.id.bottomLay) && shown(R.id.recyclerViewFilter));
        pick(R.id.recyclerViewFilter, 1);
        int c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) > 100 && Math.abs(r(c) - b(c)) < 3 && Math.abs(r(c) - g(c)) < 3);
    }

    @Test
    public void adjustmentBarsChangeImageAsNamed() {
        click(R.id.layHdrview);
        assertTrue(shown(R.id.layHDR) && shown(R.id.seek_Saturation));
        seek(R.id.seek_Saturation, 0);
        int c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) - b(c) < 10);
        seek(R.id.seek_Saturation, 1);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) - b(c) > 180);
        click(R.id.layContrast);
        assertFalse(shown(R.id.seek_Saturation));
        assertEquals("Contrast", ((TextView) v(R.id.textSeek)).getText().toString());
        seek(R.id.seek_Contrast, 1);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) > 240 && b(c) < 10);
        click(R.id.layBrightness);
        seek(R.id.seek_Bright, .75f);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) > 200 && g(c) > 100 && b(c) > 50);
        seek(R.id.seek_Bright, .25f);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) < 200 && g(c) < 100 && b(c) < 50);
        click(R.id.layTemprature);
        seek(R.id.seek_Temprature, 1);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) > 4 * b(c) + 10);
        seek(R.id.seek_Temprature, 0);
        c = at(-10);
        assertTrue(Integer.toHexString(c), r(c) < 4 * b(c) - 10);
    }

    @Test
    public void vignetteDarkensEdgesAndBarsChangeIt() {
        int corner = px(2, 2), mid = mid();
        click(R.id.layVignette);
        assertTrue(shown(R.id.ll_Vignette_Panel) && shown(R.id.iv_ImageView_Vignette));
        assertTrue(lum(px(2, 2)) < lum(corner) - 100);
        near(A, at(-10));
        seek(R.id.seekBar_Vignette2, 0);
        near(corner, px(2, 2));
        seek(R.id.seekBar_Vignette2, 1);
        int dark = mid();
        assertTrue(lum(dark) < lum(mid));
        seek(R.id.seekBar_Vignette1, 0);
        assertTrue(lum(mid()) < lum(dark) - 50);
    }

    @Test
    public void flipMirrorsImage() {
        click(R.id.layFlip);
        near(B, at(-10));
        near(A, at(10));
        // later filters start from the mirrored image: grey of B on the left
        click(R.id.layFilter);
        pick(R.id.recyclerViewFilter, 1);
        assertEquals(97, r(at(-10)), 3);
    }

    @Test
    public void magicDecorationsStampAlongDragAndClearRemoves() {
        click(R.id.layArt);
        assertTrue(shown(R.id.recyclerViewMagic));
        Aug_Activity_ImageEditor.bitmap1 = null; // a fresh process: clear comes before any decoration
        pick(R.id.recyclerViewMagic, 0);
        int w = cap.getWidth();
        Bitmap before = AppFlow.draw(cap);
        HashSet<Integer> hues = new HashSet<>();
        for (int k = 1; k <= 8; k++) {
            View it = item(R.id.recyclerViewMagic, k);
            int thumb = AppFlow.draw(it).getPixel(it.getWidth() / 2, it.getHeight() / 2);
            it.performClick();
            idle();
            int y = 25 * k;
            drag(cap, 40, y, w - 40, y);
            float[] t = new float[3], s = new float[3], e = new float[3];
            Color.colorToHSV(thumb, t);
            Color.colorToHSV(px(40, y), s);
            Color.colorToHSV(px(w - 40, y), e);
            assertEquals(t[0], s[0], 4);
            assertEquals(t[0], e[0], 4);
            hues.add(Math.round(t[0]));
        }
        assertEquals(8, hues.size());
        pick(R.id.recyclerViewMagic, 0);
        for (int k = 1; k <= 8; k++) {
            near(before.getPixel(40, 25 * k), px(40, 25 * k));
            near(before.getPixel(w - 40, 25 * k), px(w - 40, 25 * k));
        }
    }

    @Test
    public void brushDrawsWithChosenStyleColourSizeEraserAndClear() {
        click(R.id.layBrush);
        assertTrue(shown(R.id.layBrushDraw) && shown(R.id.ll_B_Style_Panel));
        tap(R.id.ll_B_Style_Panel, 5);
        click(R.id.tv_B_Color);
        assertTrue(shown(R.id.ll_B_Coler_Panel) && !shown(R.id.ll_B_Style_Panel));
        tap(R.id.ll_B_Coler_Panel, 4);
        click(R.id.tv_B_Size);
        tap(R.id.ll_B_Size_Panel, 0);
        drag(cap, 40, 30, 280, 30);
        // dashed (gap at 130), blue, 30 wide
        near(Color.BLUE, px(70, 30));
        near(Color.BLUE, px(70, 42));
        near(BG, px(70, 50));
        near(BG, px(130, 30));
        near(Color.BLUE, px(190, 30));
        click(R.id.tv_B_Eraser);
        tap(R.id.ll_B_Eraser_Panel, 0);
        drag(cap, 70, 0, 70, 60);
        near(BG, px(70, 30));
        near(Color.BLUE, px(190, 30));
        click(R.id.tv_B_Clear);
        near(BG, px(190, 30));
    }

    @Test
    public void backAndCloseLeavePanelsInOrder() {
        click(R.id.layFilter);
        click(R.id.layBack);
        assertFalse(shown(R.id.recyclerViewFilter) || shown(R.id.bottomLay) || ed.isFinishing());
        click(R.id.laySticker);
        assertTrue(shown(R.id.layClose) && shown(R.id.recyclerviewSticker) && !shown(R.id.lay1));
        click(R.id.layClose);
        assertTrue(shown(R.id.lay1) && !shown(R.id.layClose) && !shown(R.id.laysticker) && !shown(R.id.bottomLay));
        // the sticker list is still set visible: the next back hides it
        click(R.id.layBack);
        assertFalse(shown(R.id.recyclerviewSticker) || ed.isFinishing());
        click(R.id.layBack);
        assertTrue(ed.isFinishing());
    }

    @Test
    public void adjustmentsStartFromUnadjustedImage() {
        click(R.id.layHdrview);
        seek(R.id.seek_Saturation, 0);
        seek(R.id.seek_Saturation, .5f);
        near(A, at(-10));
        click(R.id.layBrightness);
        seek(R.id.seek_Bright, 0);
        click(R.id.layContrast);
        seek(R.id.seek_Contrast, .6f);
        seek(R.id.seek_Contrast, .5f);
        near(A, at(-10));
        click(R.id.layTemprature);
        seek(R.id.seek_Temprature, 1);
        click(R.id.layBrightness);
        seek(R.id.seek_Bright, .5f);
        near(A, at(-10));
    }

    @Test
    public void brushPassesMagicLayerAndStrokesMergeOnCloseSurvivingReopening() {
        click(R.id.layArt);
        pick(R.id.recyclerViewMagic, 1);
        click(R.id.layBrush);
        drag(cap, 40, 30, 280, 30);
        near(Color.RED, px(160, 30));
        click(R.id.layBack);
        assertFalse(shown(R.id.layBrushDraw));
        near(Color.RED, px(160, 30));
        click(R.id.layBrush);
        click(R.id.tv_B_Clear);
        near(Color.RED, px(160, 30));
        drag(cap, 40, 60, 280, 60);
        click(R.id.layArt);
        near(Color.RED, px(160, 30));
        near(Color.RED, px(160, 60));
    }
}
