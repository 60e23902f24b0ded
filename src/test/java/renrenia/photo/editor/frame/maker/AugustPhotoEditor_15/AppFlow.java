package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEraser;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageFeather;

// Runs the app as Android would: the launcher from the manifest, then each screen from the Intent the last one started.
public class AppFlow {
    public static Activity startApp() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = (Activity) Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        drawToPng(activity.getWindow().getDecorView(), "target/launcher.png");
        return activity;
    }

    public static Aug_Activity_ImageEraser openEraser(Bitmap photo) throws IOException {
        Activity launcher = startApp();
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePng(photo))));
        return (Aug_Activity_ImageEraser) start(launcher);
    }

    // The feather screen opened as the eraser opens it, with the saved cut-out, then the editor it starts.
    public static Aug_Activity_ImageEditor openEditor(Bitmap cutOut) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aug_Activity_ImageFeather.class);
        intent.setData(Uri.fromFile(writePng(cutOut)));
        Activity feather = Robolectric.buildActivity(Aug_Activity_ImageFeather.class, intent).setup().get();
        return (Aug_Activity_ImageEditor) start(feather);
    }

    // Builds the screen that `from` started last, as Android would.
    public static Activity start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    public static File writePng(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("image", ".png");
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        return file;
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void drawToPng(View view, String path) throws IOException {
        try (FileOutputStream output = new FileOutputStream(path)) {
            draw(view).compress(Bitmap.CompressFormat.PNG, 100, output);
        }
    }

    // Lets background work (AsyncTask) and posted messages run until the condition holds, at most 10 s.
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
