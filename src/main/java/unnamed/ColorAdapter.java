/*
 * Tints each thumbnail of the brush colour row with the colour at the same position in colors, via
 * ImageView.setColorFilter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

// The colour row: each aug_white thumbnail is tinted with its colour.
public class ColorAdapter extends ThumbnailAdapter {
    /**
     * Fifteen opaque ARGB colours shared by this row, the brush colour picker and the background
     * colour dialog; a position of 15 or more has no colour.
     */
    public static int[] colors = {
            0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF,
            0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF, 0xFFFF8800, 0xFFFF4081,
            0xFF8800FF, 0xFF795548, 0xFF888888, 0xFF006600, 0xFF000088
    };

    public ColorAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) super.getView(position, convertView, parent);
        view.setColorFilter(colors[position]);
        return view;
    }
}
