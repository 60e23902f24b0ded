package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

// Shows the editor's photo, fitted into the picture area, and swaps in each processed version of it.
public class FilterView extends ImageView {
    public FilterView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // FIT_CENTER keeps the aspect ratio and letterboxes the photo inside the view.
        setScaleType(ScaleType.FIT_CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The context argument is not used; this only sets the drawable.
     */
    public void setSourceDrawable(Context context, Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setFilteredBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
