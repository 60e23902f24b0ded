package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// Stamps the editor's four decoration bitmaps in turn along the finger path.
public class MagicBrushView extends View {
    // finger moves since the effect was chosen: every 4th one gets a stamp
    public static int touchCount;
    // stamps made since the effect was chosen: picks the next decoration
    public static int drawCount;
    public Aug_Activity_ImageEditor editor;
    public boolean touch = true;
    public ArrayList<Bitmap> stamps = new ArrayList<>();
    public ArrayList<PointF> points = new ArrayList<>();

    public MagicBrushView(Context context) {
        super(context);
        editor = (Aug_Activity_ImageEditor) context;
    }

    // "false" stops stamping and lets touches through to the layers below
    public void setIs_touch(String touch) {
        // Boolean.parseBoolean treats any string other than "true", ignoring case, as false.
        this.touch = Boolean.parseBoolean(touch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stamps.size(); i++) {
            canvas.drawBitmap(stamps.get(i), points.get(i).x, points.get(i).y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            // Returning false lets the event reach the views underneath.
            return false;
        }
        int action = event.getAction();
        // A DOWN always stamps, while a MOVE stamps only on every 4th move, such as moves 4, 8 and
        // 12. touchCount counts MOVE events only and is static, so all instances share it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE && ++touchCount % 4 == 0) {
            Bitmap[] decorations = {Aug_Activity_ImageEditor.bitmap1, editor.rotatedBitmap,
                    Aug_Activity_ImageEditor.bitmap3, Aug_Activity_ImageEditor.bitmap4};
            // Cycles through the four decorations, so stamps 0, 4 and 8 use bitmap1.
            Bitmap stamp = decorations[drawCount++ % decorations.length];
            // stamps and points are parallel lists, with one entry per stamp.
            stamps.add(stamp);
            // Offsets by half the stamp's size so the stamp is centred on the finger.
            points.add(new PointF(event.getX() - stamp.getWidth() / 2f, event.getY() - stamp.getHeight() / 2f));
            invalidate();
        }
        return true;
    }
}
