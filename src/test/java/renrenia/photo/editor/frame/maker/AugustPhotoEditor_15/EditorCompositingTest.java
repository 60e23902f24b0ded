/*
 * Drives the image editor from a small cut-out bitmap and checks what its capture view shows after
 * each compositing step: list, plain, gallery and camera backgrounds, stickers, text, saving,
 * sharing and cancelled screens. open() empties the picture folder on the fake card before each
 * test, so save() can expect exactly one PNG. Screens started for a result go through open(code),
 * done and back: the test builds the started activity, taps its last child and hands the result
 * back to the editor. open(int) stores the request that back later answers, so each back must
 * follow the open of the same screen.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.AppFlow.*;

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
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.*;

@RunWith(RobolectricTestRunner.class)
public class EditorCompositingTest {
    /**
     * Opaque colour of the cut-out's square; finding it at (160, 130) shows the cut-out is
     * composited at the centre, on top of the background.
     */
    static final int CUT_OUT = rgb(240, 200, 40);
    Aug_Activity_ImageEditor editor;
    View capture;
    /**
     * Request taken by the latest open(int) and answered by back(), so only one screen can be
     * pending at a time.
     */
    IntentForResult request;

    // cut-out: opaque CUT_OUT square in the middle, transparent around it
    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(CARD, "AugustPhotoEditor");
        // listFiles returns null when the folder is absent or is a plain file, hence the null
        // check.
        File[] saved = folder.listFiles();
        if (saved != null) for (File file : saved) file.delete();
        // delete only succeeds on an emptied folder, so the files go first; it also removes a
        // plain file of that name, which saveThatCannotWriteSaysSoAndStays leaves behind.
        folder.delete();
        CARD.mkdirs();
        // Points external storage at CARD so the editor's saves land where save() and the tests
        // look.
        ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
        Bitmap cutOut = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(CUT_OUT);
        // drawRect fills x and y from 30 up to 50, a 20x20 square centred in the 80x80 bitmap,
        // leaving a transparent 30-pixel margin where the background must show.
        new Canvas(cutOut).drawRect(30, 30, 50, 50, paint);
        editor = openEditor(cutOut);
        idle();
        capture = view(editor, R.id.layCapture);
    }

    int asset(String path) throws Exception {
        // Reference colour of an asset: the pixel at (5, 5) of the decoded image, matched against
        // one capture pixel where that asset is expected to show.
        return BitmapFactory.decodeStream(editor.getAssets().open(path)).getPixel(5, 5);
    }

    // vertical bands of equal width
    static Bitmap bands(int width, int height, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Integer bounds make the bands tile the width with no gap: width 40 with three
            // colours gives 0-13, 13-26 and 26-40, and width 90 gives exact 30-pixel bands.
            new Canvas(bitmap).drawRect(width * i / colors.length, 0, width * (i + 1) / colors.length, height, paint);
        }
        return bitmap;
    }

    // answers the gallery pick the editor started with a PNG of `photo`
    IntentForResult pickPhoto(Bitmap photo) throws Exception {
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Answers the pending pick with RESULT_OK and a file Uri of the photo written as PNG; the
        // returned request lets the caller check the pick's action and type.
        shadowOf(editor).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(writePng(photo))));
        return pick;
    }

    // the screen the editor started for result `code`
    Activity open(int code) {
        request = shadowOf(editor).getNextStartedActivityForResult();
        // Fails at once if the editor started another screen than expected: 1 for a list
        // background, 4 for crop, 5 for stickers, 6 for text.
        assertEquals(code, request.requestCode);
        // The activity is built from the very intent the editor sent, so it sees the extras the
        // editor put there.
        Activity screen = build(request.intent);
        idle();
        return screen;
    }

    View child(Activity screen, boolean button) {
        ViewGroup group = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The screen's root layout is the first child of the content frame; its last child is used
        // as the confirm button and its first as the working view, such as the crop area or text
        // field.
        return group.getChildAt(button ? group.getChildCount() - 1 : 0);
    }

    // its result back to the editor
    void back(Activity screen) {
        // The screen must have finished itself, i.e. the tapped control or back press set a result
        // and closed it.
        assertTrue(screen.isFinishing());
        // Delivers the screen's own result code and data against the original request intent; idle
        // then lets the editor apply it and redraw.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    void done(Activity screen) {
        child(screen, true).performClick();
        back(screen);
    }

    void addSticker(int position) {
        click(editor, R.id.laySticker);
        // The sticker list must be on screen before an item can be tapped.
        assertTrue(view(editor, R.id.recyclerviewSticker).isShown());
        item(editor, R.id.recyclerviewSticker, position).performClick();
        // Choosing a sticker opens the sticker screen with request code 5; its confirm hands the
        // sticker back to the editor.
        Activity screen = open(5);
        assertEquals(Aug_Activity_Stickers.class, screen.getClass());
        done(screen);
    }

    File save(int id) throws Exception {
        click(editor, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving shows a dialog while it works; its closing marks the end of the write.
        waitUntil(() -> !dialog.isShowing());
        File[] files = new File(CARD, "AugustPhotoEditor").listFiles();
        // Exactly one file, which holds because open() empties the folder before each test.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        return files[0];
    }

    // pixels of the frame's grey
    static int grey(Bitmap bitmap) {
        int count = 0, width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Counts pixels whose channel distances from (136, 136, 136) sum below 30: (140, 130, 136)
        // gives 4+6+0=10 and counts, (170, 136, 136) gives 34 and does not.
        for (int color : pixels) if (Math.abs(red(color) - 136) + Math.abs(green(color) - 136) + Math.abs(blue(color) - 136) < 30) count++;
        return count;
    }

    @Test
    public void backgroundFromListGoesBehindCutOut() throws Exception {
        click(editor, R.id.layBg);
        // The background panel replaces lay1 with lay2 and shows the blur bar.
        assertTrue(view(editor, R.id.lay2).isShown() && view(editor, R.id.seekBlur).isShown() && !view(editor, R.id.lay1).isShown());
        item(editor, R.id.recyclerViewBG, 2).performClick();
        Activity screen = open(1);
        assertEquals(Aug_Activity_ImageBg.class, screen.getClass());
        done(screen);
        // List item 2 is expected to show Aug_background3 at the corner while the cut-out stays on
        // top at the centre.
        near(asset("BG/Aug_background3.png"), pixel(capture, 3, 3), 3);
        near(CUT_OUT, pixel(capture, 160, 130), 3);
        // A picture background keeps the blur bar usable.
        assertTrue(view(editor, R.id.seekBlur).isEnabled());
    }

    @Test
    public void noneAndPickedColourGivePlainBackgrounds() {
        click(editor, R.id.layBg);
        click(editor, R.id.layNone);
        // None leaves a white background and, as a plain fill, disables blur.
        near(WHITE, pixel(capture, 3, 3), 3);
        near(CUT_OUT, pixel(capture, 160, 130), 3);
        assertFalse(view(editor, R.id.seekBlur).isEnabled());
        click(editor, R.id.layColor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String label = shadowOf(dialog).getItems()[4].toString();
        shadowOf(dialog).clickOnItem(4);
        idle();
        assertFalse(dialog.isShowing());
        // The item's label ends in six hex digits of the colour and alpha is forced opaque, so a
        // label ending in FF0000 would expect 0xFFFF0000 at the corner.
        near(0xFF000000 | Integer.parseInt(label.substring(label.length() - 6), 16), pixel(capture, 3, 3), 3);
        assertFalse(view(editor, R.id.seekBlur).isEnabled());
    }

    @Test
    public void galleryImageCroppedBecomesBackgroundAndBlurs() throws Exception {
        click(editor, R.id.layBg);
        click(editor, R.id.layGallery);
        IntentForResult pick = pickPhoto(bands(90, 60, RED, GREEN, BLUE));
        idle();
        // The gallery is asked with ACTION_PICK for any image type.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // After the pick the editor opens the crop screen with request code 4.
        Activity screen = open(4);
        // drag over the green and blue bands of the fitted picture
        View crop = child(screen, false);
        // The 90x60 picture is fitted inside the crop view by the smaller ratio: a 360x200 view
        // gives min(4, 3.33) = 3.33.
        float scale = Math.min(crop.getWidth() / 90f, crop.getHeight() / 60f);
        // Starts at the left edge of the green band, the picture's margin (width - 90*scale)/2
        // plus one band of 30*scale (for 360x200: 30 + 100 = 130), and runs to the bottom right,
        // cropping red away.
        drag(crop, 8, (crop.getWidth() - 90 * scale) / 2 + 30 * scale, 0, crop.getWidth() - 1, crop.getHeight() - 1);
        idle();
        done(screen);
        // The kept green and blue halves fill the background: green left of x=160, blue right of
        // it.
        near(GREEN, pixel(capture, 3, 3), 3);
        near(GREEN, pixel(capture, 150, 3), 3);
        near(BLUE, pixel(capture, 170, 3), 3);
        near(BLUE, pixel(capture, 316, 3), 3);
        View bar = view(editor, R.id.seekBlur);
        // Drags the blur bar from its middle to its end.
        drag(bar, 8, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth(), bar.getHeight() / 2f);
        idle();
        int color = pixel(capture, 150, 3);
        // Blur mixes the colours across the border at x=160, so x=150 gains blue and loses some
        // green.
        assertTrue(Integer.toHexString(color), blue(color) > 40 && green(color) < 215);
    }

    @Test
    public void cameraPhotoGoesThroughCropToBackground() throws Exception {
        click(editor, R.id.layBg);
        click(editor, R.id.layCamera);
        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is expected back through a content Uri of the app's provider passed as
        // EXTRA_OUTPUT.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PROVIDER, output.getAuthority());
        // the camera app writes its photo through the granted Uri
        try (OutputStream stream = editor.getContentResolver().openOutputStream(output)) {
            bands(40, 40, RED, BLUE).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The result carries no data, so the editor must read the photo from the Uri it handed
        // out.
        shadowOf(editor).receiveResult(camera.intent, RESULT_OK, null);
        idle();
        Activity screen = open(4);
        // A camera photo also goes through the crop screen.
        assertEquals(Aug_Activity_ImageCrop.class, screen.getClass());
        // a tap without a drag keeps the whole picture
        View crop = child(screen, false);
        drag(crop, 1, crop.getWidth() / 2f, crop.getHeight() / 2f, crop.getWidth() / 2f, crop.getHeight() / 2f);
        done(screen);
        // The whole red-blue picture fills the background, red on the left and blue on the right.
        near(RED, pixel(capture, 3, 3), 3);
        near(BLUE, pixel(capture, 316, 3), 3);
    }

    @Test
    public void stickerFromListAppearsAndMovesWithDrag() throws Exception {
        addSticker(3);
        // Item 3 is expected to be Aug_sticker4, large enough to cover both the centre and (100,
        // 70).
        int sticker = asset("Stickers/Aug_sticker4.png");
        near(sticker, pixel(capture, 160, 130), 3);
        near(sticker, pixel(capture, 100, 70), 3);
        // Moves the sticker 80 pixels right by dragging from its centre.
        drag(view(editor, R.id.stickerView), 8, 160, 130, 240, 130);
        idle();
        // The sticker now reaches x=300, and the spot it left shows the default background,
        // Aug_background7.
        near(sticker, pixel(capture, 300, 130), 3);
        near(asset("BG/Aug_background7.png"), pixel(capture, 100, 70), 3);
    }

    @Test
    public void typedTextBecomesStickerAndEmptyTextAddsNone() throws Exception {
        Bitmap before = draw(capture);
        click(editor, R.id.layText);
        Activity screen = open(6);
        done(screen);
        // Confirming an empty text field returns RESULT_CANCELED and the capture stays the same
        // pixel for pixel.
        assertEquals(RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(before.sameAs(draw(capture)));
        click(editor, R.id.layText);
        screen = open(6);
        ((EditText) child(screen, false)).setText("Hi");
        done(screen);
        Bitmap after = draw(capture);
        int dark = 0;
        // Counts pure black pixels across row 130; the typed text must draw more than ten.
        for (int x = 0; x < 320; x++) if (after.getPixel(x, 130) == BLACK) dark++;
        assertTrue("" + dark, dark > 10);
    }

    @Test
    public void saveWritesComposedPngAndShareSendsIt() throws Exception {
        File file = save(R.id.laySave);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved PNG holds exactly what the capture view draws.
        assertTrue(saved.sameAs(draw(capture)));
        // After saving, the editor starts a screen whose last child shares the file.
        Activity share = start(editor);
        child(share, true).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app gets a read grant on the Uri, which comes from the app's provider and
        // decodes to the saved picture.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER, uri.getAuthority());
        assertTrue(saved.sameAs(BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(uri))));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        // a file where the picture folder goes
        new File(CARD, "AugustPhotoEditor").createNewFile();
        click(editor, R.id.laySave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        // The failed write ends the dialog with an "Image not saved" toast and starts no further
        // screen.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void selectionFrameIsShownButNotSaved() throws Exception {
        addSticker(0);
        // A newly added sticker shows a grey selection frame on screen: over 100 pixels of that
        // grey.
        assertTrue(grey(draw(capture)) > 100);
        // The PNG written by laySaveImg has the sticker but none of the frame's grey, while the
        // screen keeps the frame afterwards.
        Bitmap saved = BitmapFactory.decodeFile(save(R.id.laySaveImg).getPath());
        near(asset("Stickers/Aug_sticker1.png"), saved.getPixel(160, 130), 3);
        assertEquals(0, grey(saved));
        assertTrue(grey(draw(capture)) > 100);
    }

    @Test
    public void cancelledScreensChangeNothing() throws Exception {
        Bitmap before = draw(capture);
        click(editor, R.id.layBg);
        item(editor, R.id.recyclerViewBG, 2).performClick();
        Activity screen = open(1);
        // Back on the background screen returns a cancel, so the background stays as it was.
        screen.onBackPressed();
        back(screen);
        click(editor, R.id.layColor);
        // The colour dialog dismissed by back picks no colour.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        click(editor, R.id.layGallery);
        // A picked gallery photo whose crop is then backed out of changes nothing either.
        pickPhoto(bands(40, 40, RED));
        screen = open(4);
        screen.onBackPressed();
        back(screen);
        click(editor, R.id.layClose);
        assertTrue(before.sameAs(draw(capture)));
        // The blur bar stays enabled because the default picture background is still in place.
        assertTrue(view(editor, R.id.seekBlur).isEnabled());
    }

    @Test
    public void touchOffStickerReachesLayersBelow() throws Exception {
        addSticker(0);
        click(editor, R.id.layClose);
        click(editor, R.id.layBrush);
        // A drag starting at (20, 20), away from the centred sticker, must reach the brush layer
        // below the sticker view.
        drag(view(editor, R.id.stickerView), 8, 20, 20, 60, 20);
        idle();
        // The brush draws red along the drag while the sticker at the centre stays untouched.
        near(RED, pixel(capture, 40, 20), 3);
        near(asset("Stickers/Aug_sticker1.png"), pixel(capture, 160, 130), 3);
    }
}
