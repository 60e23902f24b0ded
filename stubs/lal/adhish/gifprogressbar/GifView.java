// Stand-in for the GIF progress view library: an ImageView that shows the first frame of its image.
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
