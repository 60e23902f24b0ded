/*
 * Lays stickers out on top of child views. stickers is drawn in list order, so the last one sits
 * on top. currentSticker is the sticker that is framed and edited. onInterceptTouchEvent selects
 * it on a down event, and once one is hit, the rest of that gesture goes to onTouchEvent: one
 * finger drags it and two fingers scale it about its center. locked turns off both the frame and
 * touch handling. The listener is called without a check from addSticker and at the end of a drag,
 * so it has to be set first.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_CreateSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.Sticker;

// Holds the picture layers as children and draws its stickers over them.
public class Aug_Custom_StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);
    }

    /**
     * List order is drawing order; findSticker scans it backwards so the topmost sticker wins a
     * hit.
     */
    public ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public boolean locked;
    /**
     * When set, each one-finger move is followed by a shift that pulls the sticker's center back
     * inside the view.
     */
    public boolean constrained;
    public OnStickerOperationListener listener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;
    /**
     * lastDistance is the span between the first two pointers at the previous event and serves as
     * the scale ratio's base.
     */
    public float lastDistance;

    public Aug_Custom_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.GRAY);
        framePaint.setStrokeWidth(3);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        // fit into half the view, centred
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
    }

    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers and the frame appear above the picture layers.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            float width = currentSticker.getWidth();
            float height = currentSticker.getHeight();
            // The corners are in the sticker's own coordinates and mapped through its matrix, so
            // the frame follows moves and scaling. The (i + 2) % 8 index wraps from the last
            // corner back to the first to close the outline.
            float[] corners = {0, 0, width, 0, width, height, 0, height};
            currentSticker.matrix.mapPoints(corners);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
            }
        }
    }

    // Only a touch that lands on a sticker is taken; any other goes on to the layers underneath.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event decides. Returning true takes the rest of the gesture from the
        // children and sends it to onTouchEvent.
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        currentSticker = findSticker(event.getX(), event.getY());
        invalidate();
        return currentSticker != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || currentSticker == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting span when a second finger lands, so the first two-finger
                // move scales from it.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    PointF center = currentSticker.getCenter();
                    // The scale is the span ratio, taken about the sticker's current center; for
                    // example, a span of 200 growing to 220 scales by 1.1.
                    currentSticker.matrix.postScale(distance / lastDistance, distance / lastDistance, center.x, center.y);
                    lastDistance = distance;
                } else {
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    // Clamps the center to the view. For example, a center at x = -30 gets an
                    // extra +30 shift, so the sticker's middle never leaves the view.
                    if (constrained) {
                        PointF center = currentSticker.getCenter();
                        currentSticker.matrix.postTranslate(
                                Math.max(0, Math.min(getWidth(), center.x)) - center.x,
                                Math.max(0, Math.min(getHeight(), center.y)) - center.y);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on dragging with the finger that stays down
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                listener.onStickerDragFinished(currentSticker);
                break;
        }
        return true;
    }

    public float distance(MotionEvent event) {
        // Only pointers 0 and 1 count toward the span.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
