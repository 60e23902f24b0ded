package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.*;

@RunWith(RobolectricTestRunner.class)
public class EditorCompositingTest {
    static final int CUT = rgb(240, 200, 40);
    static final File EXT = new File("target/ext").getAbsoluteFile();
    static final String AUTH = "renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.my.package.name.provider";
    Aug_Activity_ImageEditor ed;
    View cap;
    IntentForResult last;

    // cut-out: opaque CUT square in the middle, transparent around it
    @Before
    public void open() throws Exception {
        // a mounted card, one folder for all tests: FileProvider caches its roots
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] old = new File(EXT, "AugustPhotoEditor").listFiles();
        if (old != null) for (File o : old) o.delete();
        EXT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXT.toPath());
        Bitmap c = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(CUT);
        new Canvas(c).drawRect(30, 30, 50, 50, p);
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

    int px(int x, int y) {
        return AppFlow.draw(cap).getPixel(x, y);
    }

    static void near(int exp, int act) {
        for (int sh = 0; sh < 24; sh += 8)
            assertEquals(Integer.toHexString(act), exp >> sh & 255, act >> sh & 255, 3);
    }

    void touch(View t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        t.dispatchTouchEvent(e);
    }

    void drag(View t, float x0, float y0, float x1, float y1) {
        touch(t, 0, x0, y0);
        for (int i = 1; i <= 8; i++) touch(t, 2, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
        touch(t, 1, x1, y1);
        idle();
    }

    View item(int id, int i) {
        RecyclerView r = (RecyclerView) v(id);
        r.scrollToPosition(i);
        idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    int asset(String path) throws Exception {
        return BitmapFactory.decodeStream(ed.getAssets().open(path)).getPixel(5, 5);
    }

    // vertical bands of equal width
    static Bitmap bands(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int i = 0; i < colors.length; i++) {
            p.setColor(colors[i]);
            new Canvas(b).drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, p);
        }
        return b;
    }

    // the screen the editor started for result `code`
    @SuppressWarnings("unchecked")
    Activity open(int code) throws Exception {
        last = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(code, last.requestCode);
        Class<Activity> c = (Class<Activity>) Class.forName(last.intent.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(c, last.intent).setup().get();
        idle();
        return s;
    }

    View child(Activity s, boolean button) {
        ViewGroup g = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        return g.getChildAt(button ? g.getChildCount() - 1 : 0);
    }

    // its result back to the editor
    void back(Activity s) {
        assertTrue(s.isFinishing());
        shadowOf(ed).receiveResult(last.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idle();
    }

    void done(Activity s) {
        child(s, true).performClick();
        back(s);
    }

    void addSticker(int i) throws Exception {
        click(R.id.laySticker);
        assertTrue(v(R.id.recyclerviewSticker).isShown());
        item(R.id.recyclerviewSticker, i).performClick();
        Activity s = open(5);
        assertEquals(Aug_Activity_Stickers.class, s.getClass());
        done(s);
    }

    File save(int id) throws Exception {
        click(id);
        Dialog d = ShadowDialog.getLatestDialog();
        AppFlow.waitUntil(() -> !d.isShowing());
        File[] f = new File(EXT, "AugustPhotoEditor").listFiles();
        assertEquals(1, f.length);
        assertTrue(f[0].getName().endsWith(".png"));
        return f[0];
    }

    // pixels of the frame's grey
    static int grey(Bitmap b) {
        int n = 0, w = b.getWidth(), h = b.getHeight();
        int[] a = new int[w * h];
        b.getPixels(a, 0, w, 0, 0, w, h);
        for (int c : a) if (Math.abs(red(c) - 136) + Math.abs(green(c) - 136) + Math.abs(blue(c) - 136) < 30) n++;
        return n;
    }

    @Test
    public void backgroundFromListGoesBehindCutOut() throws Exception {
        click(R.id.layBg);
        assertTrue(v(R.id.lay2).isShown() && v(R.id.seekBlur).isShown() && !v(R.id.lay1).isShown());
        item(R.id.recyclerViewBG, 2).performClick();
        Activity s = open(1);
        assertEquals(Aug_Activity_ImageBg.class, s.getClass());
        done(s);
        near(asset("BG/Aug_background3.png"), px(3, 3));
        near(CUT, px(160, 130));
        assertTrue(v(R.id.seekBlur).isEnabled());
    }

    @Test
    public void noneAndPickedColourGivePlainBackgrounds() {
        click(R.id.layBg);
        click(R.id.layNone);
        near(WHITE, px(3, 3));
        near(CUT, px(160, 130));
        assertFalse(v(R.id.seekBlur).isEnabled());
        click(R.id.layColor);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String l = shadowOf(d).getItems()[4].toString();
        shadowOf(d).clickOnItem(4);
        idle();
        assertFalse(d.isShowing());
        near(0xFF000000 | Integer.parseInt(l.substring(l.length() - 6), 16), px(3, 3));
        assertFalse(v(R.id.seekBlur).isEnabled());
    }

    @Test
    public void galleryImageCroppedBecomesBackgroundAndBlurs() throws Exception {
        click(R.id.layBg);
        click(R.id.layGallery);
        IntentForResult pick = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri photo = Uri.fromFile(AppFlow.writePng(bands(90, 60, RED, GREEN, BLUE)));
        shadowOf(ed).receiveResult(pick.intent, RESULT_OK, new Intent().setData(photo));
        idle();
        Activity s = open(4);
        // drag over the green and blue bands of the fitted picture
        View cv = child(s, false);
        float sc = Math.min(cv.getWidth() / 90f, cv.getHeight() / 60f);
        drag(cv, (cv.getWidth() - 90 * sc) / 2 + 30 * sc, 0, cv.getWidth() - 1, cv.getHeight() - 1);
        done(s);
        near(GREEN, px(3, 3));
        near(GREEN, px(150, 3));
        near(BLUE, px(170, 3));
        near(BLUE, px(316, 3));
        View bar = v(R.id.seekBlur);
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth(), bar.getHeight() / 2f);
        int c = px(150, 3);
        assertTrue(Integer.toHexString(c), blue(c) > 40 && green(c) < 215);
    }

    @Test
    public void cameraPhotoGoesThroughCropToBackground() throws Exception {
        click(R.id.layBg);
        click(R.id.layCamera);
        IntentForResult cam = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AUTH, out.getAuthority());
        // the camera app writes its photo through the granted Uri
        try (OutputStream o = ed.getContentResolver().openOutputStream(out)) {
            bands(40, 40, RED, BLUE).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(ed).receiveResult(cam.intent, RESULT_OK, null);
        idle();
        Activity s = open(4);
        assertEquals(Aug_Activity_ImageCrop.class, s.getClass());
        done(s);
        near(RED, px(3, 3));
        near(BLUE, px(316, 3));
    }

    @Test
    public void stickerFromListAppearsAndMovesWithDrag() throws Exception {
        addSticker(3);
        int c = asset("Stickers/Aug_sticker4.png");
        near(c, px(160, 130));
        near(c, px(100, 70));
        drag(v(R.id.stickerView), 160, 130, 240, 130);
        near(c, px(300, 130));
        near(asset("BG/Aug_background7.png"), px(100, 70));
    }

    @Test
    public void typedTextBecomesStickerAndEmptyTextAddsNone() throws Exception {
        Bitmap before = AppFlow.draw(cap);
        click(R.id.layText);
        Activity s = open(6);
        done(s);
        assertEquals(RESULT_CANCELED, shadowOf(s).getResultCode());
        assertTrue(before.sameAs(AppFlow.draw(cap)));
        click(R.id.layText);
        s = open(6);
        ((EditText) child(s, false)).setText("Hi");
        done(s);
        Bitmap after = AppFlow.draw(cap);
        int dark = 0;
        for (int x = 0; x < 320; x++) if (after.getPixel(x, 130) == BLACK) dark++;
        assertTrue("" + dark, dark > 10);
    }

    @Test
    public void saveWritesComposedPngAndShareSendsIt() throws Exception {
        File f = save(R.id.laySave);
        Bitmap saved = BitmapFactory.decodeFile(f.getPath());
        assertTrue(saved.sameAs(AppFlow.draw(cap)));
        Activity share = AppFlow.start(ed);
        child(share, true).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri u = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTH, u.getAuthority());
        assertTrue(saved.sameAs(BitmapFactory.decodeStream(ed.getContentResolver().openInputStream(u))));
    }

    @Test
    public void selectionFrameIsShownButNotSaved() throws Exception {
        addSticker(0);
        assertTrue(grey(AppFlow.draw(cap)) > 100);
        Bitmap saved = BitmapFactory.decodeFile(save(R.id.laySaveImg).getPath());
        near(asset("Stickers/Aug_sticker1.png"), saved.getPixel(160, 130));
        assertEquals(0, grey(saved));
        assertTrue(grey(AppFlow.draw(cap)) > 100);
    }

    @Test
    public void cancelledScreensChangeNothing() throws Exception {
        Bitmap before = AppFlow.draw(cap);
        click(R.id.layBg);
        item(R.id.recyclerViewBG, 2).performClick();
        Activity s = open(1);
        s.onBackPressed();
        back(s);
        click(R.id.layColor);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        click(R.id.layGallery);
        IntentForResult pick = shadowOf(ed).getNextStartedActivityForResult();
        Uri photo = Uri.fromFile(AppFlow.writePng(bands(40, 40, RED)));
        shadowOf(ed).receiveResult(pick.intent, RESULT_OK, new Intent().setData(photo));
        s = open(4);
        s.onBackPressed();
        back(s);
        click(R.id.layClose);
        assertTrue(before.sameAs(AppFlow.draw(cap)));
        assertTrue(v(R.id.seekBlur).isEnabled());
    }

    @Test
    public void touchOffStickerReachesLayersBelow() throws Exception {
        addSticker(0);
        click(R.id.layClose);
        click(R.id.layBrush);
        drag(v(R.id.stickerView), 20, 20, 60, 20);
        near(RED, px(40, 20));
        near(asset("Stickers/Aug_sticker1.png"), px(160, 130));
    }
}
