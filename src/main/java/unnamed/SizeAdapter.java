/*
 * Thumbnail row for brush sizes, with behaviour identical to ThumbnailAdapter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class SizeAdapter extends ThumbnailAdapter {
    public SizeAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }
}
