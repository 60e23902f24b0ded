package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageFeather;

// Runs the app as Android would: the launcher from the manifest, then each screen from the Intent the last one started;
// and the user's steps on its views.
public class AppFlow {
    // the card of tests that share through FileProvider, one folder for all: FileProvider caches its roots
    static final File CARD = new File("target/ext").getAbsoluteFile();
    /**
     * Authority of the app's FileProvider, for content uris the flows build or check.
     */
    static final String PROVIDER = "renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.my.package.name.provider";

    /**
     * Starts the activity the manifest marks as launcher and saves a picture of its first screen
     * to target/launcher.png.
     */
    public static Activity startApp() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        drawToPng(activity.getWindow().getDecorView(), "target/launcher.png");
        return activity;
    }

    public static Aug_Activity_ImageEraser openEraser(Bitmap photo) throws IOException {
        Activity launcher = startApp();
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click just above is on the first child of the launcher's content and must start the
        // pick for result; the picked file then comes back as RESULT_OK.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePng(photo))));
        // The cast fails if the launcher started some screen other than the eraser after the
        // result.
        return (Aug_Activity_ImageEraser) start(launcher);
    }

    // The feather screen opened as the eraser opens it, with the saved cut-out, then the editor it starts.
    public static Aug_Activity_ImageEditor openEditor(Bitmap cutOut) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aug_Activity_ImageFeather.class);
        intent.setData(Uri.fromFile(writePng(cutOut)));
        // setup takes the screen through create, start and resume and makes it visible.
        Activity feather = Robolectric.buildActivity(Aug_Activity_ImageFeather.class, intent).setup().get();
        return (Aug_Activity_ImageEditor) start(feather);
    }

    // Builds the screen that `from` started last, as Android would.
    public static Activity start(Activity from) {
        return build(shadowOf(from).getNextStartedActivity());
    }

    // Builds the screen the Intent names.
    @SuppressWarnings("unchecked")
    public static Activity build(Intent intent) {
        try {
            // Only Intents with an explicit component work; otherwise getComponent is null and
            // this throws.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static File writePng(Bitmap bitmap) throws IOException {
        // A fresh temp file per call, so earlier pictures are not overwritten.
        File file = File.createTempFile("image", ".png");
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        return file;
    }

    public static Bitmap draw(View view) {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int pixel(View view, int x, int y) {
        // Draws the whole view for one pixel; draw once and reuse the bitmap when reading many.
        return draw(view).getPixel(x, y);
    }

    public static void drawToPng(View view, String path) throws IOException {
        try (FileOutputStream output = new FileOutputStream(path)) {
            draw(view).compress(Bitmap.CompressFormat.PNG, 100, output);
        }
    }

    // Runs the main looper's messages due in the next 100 ms.
    public static void idle() {
        // Only messages due within 100 ms of looper time run; longer delays need more calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Lets background work (AsyncTask) and posted messages run until the condition holds, at most 10 s.
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms real sleep plus 100 ms looper time; on timeout it returns
        // quietly, so the caller's own assertion is what fails.
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            Thread.sleep(50);
            idle();
        }
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    // A touch event with a pointer at each x, y pair, dispatched to the view.
    public static void touch(View view, int action, float... coordinates) {
        // An odd trailing coordinate is dropped: 5 values give 2 pointers.
        int count = coordinates.length / 2;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] positions = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            positions[i] = new MotionEvent.PointerCoords();
            positions[i].x = coordinates[2 * i];
            positions[i].y = coordinates[2 * i + 1];
        }
        // Down time and event time are 0; pointer ids run 0 to count − 1 in argument order.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, pointers, positions, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Down at the first point, `steps` evenly spaced moves along each line to the next point, up at the last.
    public static void drag(View view, int steps, float... points) {
        // last indexes the final x: with 3 points (6 values) it is 4.
        int last = points.length - 2;
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i <= last; i += 2)
            for (int step = 1; step <= steps; step++)
                touch(view, MotionEvent.ACTION_MOVE, (points[i - 2] * (steps - step) + points[i] * step) / steps,
                        (points[i - 1] * (steps - step) + points[i + 1] * step) / steps);
        touch(view, MotionEvent.ACTION_UP, points[last], points[last + 1]);
    }

    // A finger put on the bar at `fraction` of its track, as a user moves it (fromUser, tracking touch); the progress.
    public static int seek(SeekBar bar, float fraction) throws InterruptedException {
        // Waits for layout, since a bar of width 0 has no track to hit.
        waitUntil(() -> bar.getWidth() > 0);
        // Inside the paddings: fraction 0.5 of a 200 px bar with 16 px padding on each side gives
        // 16 + 84 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Down, one move and up at the same spot, so fromUser and tracking callbacks fire as for a
        // real tap.
        drag(bar, 1, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
        return bar.getProgress();
    }

    // The item view at `position` of a list, scrolled to it.
    public static View item(Activity activity, int listId, int position) {
        RecyclerView list = view(activity, listId);
        list.scrollToPosition(position);
        idle();
        // Throws NullPointerException if no holder is bound at that position after one idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Each of red, green and blue within `tolerance`.
    public static void near(int expected, int actual, int tolerance) {
        // Shifts 0, 8 and 16 check blue, green and red; alpha is ignored, and the message shows
        // the actual colour in hex.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(Integer.toHexString(actual), expected >> shift & 255, actual >> shift & 255, tolerance);
    }
}
