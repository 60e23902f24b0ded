/*
 * Adds nothing to ThumbnailAdapter; it only passes the context and drawable ids to its
 * constructor.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class EraserAdapter extends ThumbnailAdapter {
    public EraserAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }
}
