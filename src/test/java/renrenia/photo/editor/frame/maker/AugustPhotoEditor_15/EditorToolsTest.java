/*
 * Checks the editor's image tools on an 80x80 cut-out whose opaque 40x40 square is split into two
 * colours, so moves, mirrors and colour changes show as changes of two known pixels. at(offset)
 * reads the capture one scale step per cut-out pixel from the centre, the scale fitting the
 * cut-out's 80 pixels to the capture's shorter side. Tools are opened by clicking their panel
 * buttons; bars are moved by slide and list items chosen by pick, each idling so the redraw is
 * done before pixels are read.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.AppFlow.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * BACKGROUND is the colour the default background is expected to show at the corner and around
     * the cut-out.
     */
    static final int LEFT_HALF = rgb(200, 100, 50), RIGHT_HALF = rgb(50, 100, 200), BACKGROUND = rgb(229, 91, 195);
    Aug_Activity_ImageEditor editor;
    View capture;

    // cut-out 80x80: transparent margin, opaque 40x40 square, left half LEFT_HALF, right half RIGHT_HALF
    @Before
    public void open() throws Exception {
        Bitmap cutOut = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutOut);
        Paint paint = new Paint();
        paint.setColor(LEFT_HALF);
        // Rectangles 20-40 and 40-60 split the square at x=40, the cut-out's centre column, so
        // negative offsets fall in LEFT_HALF and positive ones in RIGHT_HALF.
        canvas.drawRect(20, 20, 40, 60, paint);
        paint.setColor(RIGHT_HALF);
        canvas.drawRect(40, 20, 60, 60, paint);
        editor = openEditor(cutOut);
        idle();
        capture = view(editor, R.id.layCapture);
    }

    boolean shown(int id) {
        return view(editor, id).getVisibility() == View.VISIBLE;
    }

    // a finger drawn over the shown image
    void swipe(float... points) {
        // Each swipe idles so the stroke is drawn before pixels are read.
        drag(capture, 8, points);
        idle();
    }

    void slide(int id, float fraction) throws Exception {
        seek(view(editor, id), fraction);
        idle();
    }

    // taps item `index` of a brush row (square items)
    void tap(int id, int index) {
        View row = view(editor, id);
        // Items are squares as tall as the row, so item i's centre is height*(i+0.5): a 40-pixel
        // row puts item 5 at x=220.
        float x = row.getHeight() * (index + .5f);
        // Action 0 is ACTION_DOWN and 1 ACTION_UP at the same point, a tap 5 pixels below the
        // row's top.
        touch(row, 0, x, 5);
        touch(row, 1, x, 5);
    }

    void pick(int id, int position) {
        item(editor, id, position).performClick();
        idle();
    }

    // the shown pixel `offset` cut-out pixels right of the cut-out's centre
    int at(float offset) {
        // Scale fits the cut-out's 80 pixels to the shorter side: a 320x240 capture gives 3, so
        // at(-10) reads x=130, y=120.
        float scale = Math.min(capture.getWidth(), capture.getHeight()) / 80f;
        return pixel(capture, (int) (capture.getWidth() / 2f + offset * scale), capture.getHeight() / 2);
    }

    // a point 0.7 of the way from the centre to the top left corner
    int middle() {
        return pixel(capture, (int) (capture.getWidth() * .15f), (int) (capture.getHeight() * .15f));
    }

    static int brightness(int color) {
        // Sum of the three channels, 0 to 765.
        return red(color) + green(color) + blue(color);
    }

    @Test
    public void opensWithCutOutOverDefaultBackground() {
        // at(-35) lies in the transparent margin, outside the square's -20 to 19 range, so it
        // shows the background.
        near(BACKGROUND, pixel(capture, 2, 2), 4);
        near(BACKGROUND, at(-35), 4);
        near(LEFT_HALF, at(-10), 4);
        near(RIGHT_HALF, at(10), 4);
    }

    @Test
    public void filterFromListChangesImage() {
        click(editor, R.id.layFilter);
        assertTrue(shown(R.id.bottomLay) && shown(R.id.recyclerViewFilter));
        pick(R.id.recyclerViewFilter, 1);
        int color = at(-10);
        // Filter item 1 is expected to turn LEFT_HALF into a grey: channels equal within 3 and red
        // still over 100.
        assertTrue(Integer.toHexString(color), red(color) > 100 && Math.abs(red(color) - blue(color)) < 3 && Math.abs(red(color) - green(color)) < 3);
    }

    @Test
    public void adjustmentBarsChangeImageAsNamed() throws Exception {
        click(editor, R.id.layHdrview);
        assertTrue(shown(R.id.layHDR) && shown(R.id.seek_Saturation));
        slide(R.id.seek_Saturation, 0);
        int color = at(-10);
        // LEFT_HALF has red minus blue of 150; zero saturation closes that gap below 10, full
        // saturation widens it past 180.
        assertTrue(Integer.toHexString(color), red(color) - blue(color) < 10);
        slide(R.id.seek_Saturation, 1);
        color = at(-10);
        assertTrue(Integer.toHexString(color), red(color) - blue(color) > 180);
        click(editor, R.id.layContrast);
        // Each adjustment has its own bar; choosing Contrast hides the saturation bar and relabels
        // textSeek.
        assertFalse(shown(R.id.seek_Saturation));
        assertEquals("Contrast", ((TextView) view(editor, R.id.textSeek)).getText().toString());
        slide(R.id.seek_Contrast, 1);
        color = at(-10);
        // Full contrast pushes LEFT_HALF to the extremes: red past 240, blue under 10.
        assertTrue(Integer.toHexString(color), red(color) > 240 && blue(color) < 10);
        click(editor, R.id.layBrightness);
        slide(R.id.seek_Bright, .75f);
        color = at(-10);
        // Three quarters brightens every channel of (200, 100, 50); a quarter darkens each.
        assertTrue(Integer.toHexString(color), red(color) > 200 && green(color) > 100 && blue(color) > 50);
        slide(R.id.seek_Bright, .25f);
        color = at(-10);
        assertTrue(Integer.toHexString(color), red(color) < 200 && green(color) < 100 && blue(color) < 50);
        click(editor, R.id.layTemprature);
        slide(R.id.seek_Temprature, 1);
        color = at(-10);
        // Compares red with four times blue: LEFT_HALF gives 200 against 210, so full temperature
        // must shift toward red, and zero must push red below 4*blue-10, 190 for the original.
        assertTrue(Integer.toHexString(color), red(color) > 4 * blue(color) + 10);
        slide(R.id.seek_Temprature, 0);
        color = at(-10);
        assertTrue(Integer.toHexString(color), red(color) < 4 * blue(color) - 10);
    }

    @Test
    public void vignetteDarkensEdgesAndBarsChangeIt() throws Exception {
        int corner = pixel(capture, 2, 2), middle = middle();
        click(editor, R.id.layVignette);
        assertTrue(shown(R.id.ll_Vignette_Panel) && shown(R.id.iv_ImageView_Vignette));
        // Opening the vignette darkens the corner by more than 100 in summed channels while the
        // cut-out near the centre keeps its colour.
        assertTrue(brightness(pixel(capture, 2, 2)) < brightness(corner) - 100);
        near(LEFT_HALF, at(-10), 4);
        slide(R.id.seekBar_Vignette2, 0);
        // Vignette2 at 0 brings the corner back to its plain colour.
        near(corner, pixel(capture, 2, 2), 4);
        slide(R.id.seekBar_Vignette2, 1);
        int dark = middle();
        // At 1 the darkening reaches the point at 0.15 of the size, and Vignette1 at 0 then
        // darkens it by a further 50.
        assertTrue(brightness(dark) < brightness(middle));
        slide(R.id.seekBar_Vignette1, 0);
        assertTrue(brightness(middle()) < brightness(dark) - 50);
    }

    @Test
    public void flipMirrorsImage() {
        click(editor, R.id.layFlip);
        // Flip mirrors around the centre column, swapping the halves.
        near(RIGHT_HALF, at(-10), 4);
        near(LEFT_HALF, at(10), 4);
        // later filters start from the mirrored image: grey of RIGHT_HALF on the left
        click(editor, R.id.layFilter);
        pick(R.id.recyclerViewFilter, 1);
        assertEquals(97, red(at(-10)), 3);
    }

    @Test
    public void magicDecorationsStampAlongDragAndClearRemoves() {
        click(editor, R.id.layArt);
        assertTrue(shown(R.id.recyclerViewMagic));
        Aug_Activity_ImageEditor.bitmap1 = null; // a fresh process: clear comes before any decoration
        // Item 0 is the clear entry; items 1 to 8 are decorations.
        pick(R.id.recyclerViewMagic, 0);
        int width = capture.getWidth();
        Bitmap before = draw(capture);
        HashSet<Integer> hues = new HashSet<>();
        for (int i = 1; i <= 8; i++) {
            View decoration = item(editor, R.id.recyclerViewMagic, i);
            // The thumbnail's centre colour gives the decoration's expected hue.
            int thumbnail = draw(decoration).getPixel(decoration.getWidth() / 2, decoration.getHeight() / 2);
            decoration.performClick();
            idle();
            int y = 25 * i;
            // One swipe per decoration on its own row, 25 pixels apart, so stamps of different
            // items do not overlap.
            swipe(40, y, width - 40, y);
            float[] thumbnailHsv = new float[3], startHsv = new float[3], endHsv = new float[3];
            colorToHSV(thumbnail, thumbnailHsv);
            colorToHSV(pixel(capture, 40, y), startHsv);
            colorToHSV(pixel(capture, width - 40, y), endHsv);
            // Both ends of the swipe carry the decoration's hue within 4 degrees, so stamps run
            // the full drag.
            assertEquals(thumbnailHsv[0], startHsv[0], 4);
            assertEquals(thumbnailHsv[0], endHsv[0], 4);
            hues.add(Math.round(thumbnailHsv[0]));
        }
        // Eight distinct rounded hues: each item draws its own colour.
        assertEquals(8, hues.size());
        // Clear brings every stamped row back to how it looked before any decoration.
        pick(R.id.recyclerViewMagic, 0);
        for (int i = 1; i <= 8; i++) {
            near(before.getPixel(40, 25 * i), pixel(capture, 40, 25 * i), 4);
            near(before.getPixel(width - 40, 25 * i), pixel(capture, width - 40, 25 * i), 4);
        }
    }

    @Test
    public void brushDrawsWithChosenStyleColourSizeEraserAndClear() {
        click(editor, R.id.layBrush);
        assertTrue(shown(R.id.layBrushDraw) && shown(R.id.ll_B_Style_Panel));
        // Style 5, then colour 4 and size 0 of their rows; showing the colour row hides the style
        // row.
        tap(R.id.ll_B_Style_Panel, 5);
        click(editor, R.id.tv_B_Color);
        assertTrue(shown(R.id.ll_B_Coler_Panel) && !shown(R.id.ll_B_Style_Panel));
        tap(R.id.ll_B_Coler_Panel, 4);
        click(editor, R.id.tv_B_Size);
        tap(R.id.ll_B_Size_Panel, 0);
        swipe(40, 30, 280, 30);
        // dashed (gap at 130), blue, 30 wide
        near(BLUE, pixel(capture, 70, 30), 4);
        near(BLUE, pixel(capture, 70, 42), 4);
        // The stroke covers y=30 and 42 but not 50: about 15 pixels on each side of the line for a
        // width of 30.
        near(BACKGROUND, pixel(capture, 70, 50), 4);
        near(BACKGROUND, pixel(capture, 130, 30), 4);
        near(BLUE, pixel(capture, 190, 30), 4);
        click(editor, R.id.tv_B_Eraser);
        // A vertical eraser swipe at x=70 removes the stroke there and leaves the dash at 190.
        tap(R.id.ll_B_Eraser_Panel, 0);
        swipe(70, 0, 70, 60);
        near(BACKGROUND, pixel(capture, 70, 30), 4);
        near(BLUE, pixel(capture, 190, 30), 4);
        click(editor, R.id.tv_B_Clear);
        // Clear removes the rest of the stroke.
        near(BACKGROUND, pixel(capture, 190, 30), 4);
    }

    @Test
    public void backAndCloseLeavePanelsInOrder() {
        click(editor, R.id.layFilter);
        click(editor, R.id.layBack);
        // Back closes the filter panel without finishing the editor.
        assertFalse(shown(R.id.recyclerViewFilter) || shown(R.id.bottomLay) || editor.isFinishing());
        click(editor, R.id.laySticker);
        // The sticker panel swaps lay1 for layClose and the sticker list.
        assertTrue(shown(R.id.layClose) && shown(R.id.recyclerviewSticker) && !shown(R.id.lay1));
        click(editor, R.id.layClose);
        assertTrue(shown(R.id.lay1) && !shown(R.id.layClose) && !shown(R.id.laysticker) && !shown(R.id.bottomLay));
        // the sticker list is still set visible: the next back hides it
        click(editor, R.id.layBack);
        assertFalse(shown(R.id.recyclerviewSticker) || editor.isFinishing());
        click(editor, R.id.layBack);
        // With no panel left open, back finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adjustmentsStartFromUnadjustedImage() throws Exception {
        click(editor, R.id.layHdrview);
        slide(R.id.seek_Saturation, 0);
        slide(R.id.seek_Saturation, .5f);
        // Saturation back at its middle restores LEFT_HALF exactly despite the earlier 0.
        near(LEFT_HALF, at(-10), 4);
        click(editor, R.id.layBrightness);
        slide(R.id.seek_Bright, 0);
        click(editor, R.id.layContrast);
        slide(R.id.seek_Contrast, .6f);
        slide(R.id.seek_Contrast, .5f);
        // Contrast back at its middle shows LEFT_HALF although brightness was last set to 0, so
        // each bar applies only its own value to the unadjusted image.
        near(LEFT_HALF, at(-10), 4);
        click(editor, R.id.layTemprature);
        slide(R.id.seek_Temprature, 1);
        click(editor, R.id.layBrightness);
        slide(R.id.seek_Bright, .5f);
        // Likewise brightness at its middle drops the full temperature set just before.
        near(LEFT_HALF, at(-10), 4);
    }

    @Test
    public void brushPassesMagicLayerAndStrokesMergeOnCloseSurvivingReopening() {
        click(editor, R.id.layArt);
        pick(R.id.recyclerViewMagic, 1);
        click(editor, R.id.layBrush);
        swipe(40, 30, 280, 30);
        // Brush strokes draw over the magic layer chosen just before.
        near(RED, pixel(capture, 160, 30), 4);
        click(editor, R.id.layBack);
        assertFalse(shown(R.id.layBrushDraw));
        // Closing the brush panel keeps the stroke.
        near(RED, pixel(capture, 160, 30), 4);
        click(editor, R.id.layBrush);
        click(editor, R.id.tv_B_Clear);
        // Clear after reopening leaves the stroke drawn before closing in place.
        near(RED, pixel(capture, 160, 30), 4);
        swipe(40, 60, 280, 60);
        click(editor, R.id.layArt);
        near(RED, pixel(capture, 160, 30), 4);
        // Switching to the magic panel keeps the second stroke as well as the first.
        near(RED, pixel(capture, 160, 60), 4);
    }
}
