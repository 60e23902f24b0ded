package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class StyleAdapter extends ThumbnailAdapter {
    public StyleAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }
}
