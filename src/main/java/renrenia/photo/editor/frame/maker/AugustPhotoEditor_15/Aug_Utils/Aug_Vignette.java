package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

// Darkens the edges of the picture below it; a white circle marks the clear area on screen only.
public class Aug_Vignette extends View {
    public ImageViewTouchBase.DisplayType displayType;
    /**
     * Share of the half-diagonal, 0..1. The gradient stops must run 0, clearRadius, 1, so it must
     * stay in that range.
     */
    public float clearRadius = 0.5f;
    public int darkness = 200;
    public Paint vignettePaint = new Paint();
    public Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Aug_Vignette(Context context, AttributeSet attrs) {
        super(context, attrs);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(2);
        guidePaint.setColor(Color.WHITE);
    }

    // the vignette is fitted to the view's bounds in every display type
    public void setDisplayType(ImageViewTouchBase.DisplayType displayType) {
        this.displayType = displayType;
    }

    // 0 while a save captures the picture, so the guide circle stays out of it
    public void setPaintAlpha(float alpha) {
        // Cast to int; expected within 0..255.
        guidePaint.setAlpha((int) alpha);
        invalidate();
    }

    // share (0..1) of the half-diagonal left undarkened
    public void setClearRadius(float clearRadius) {
        this.clearRadius = clearRadius;
        invalidate();
    }

    // alpha (0..255) of the black at the corners
    public void setDarkness(int darkness) {
        this.darkness = darkness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The radius is the half-diagonal, so full darkness falls exactly on the corners. A
        // 600x800 view gives radius 500, and clearRadius 0.5 leaves a 250 px circle clear.
        float radius = (float) Math.hypot(centerX, centerY);
        vignettePaint.setShader(new RadialGradient(centerX, centerY, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(darkness, 0, 0, 0)},
                new float[]{0, clearRadius, 1}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), vignettePaint);
        canvas.drawCircle(centerX, centerY, radius * clearRadius, guidePaint);
    }
}
