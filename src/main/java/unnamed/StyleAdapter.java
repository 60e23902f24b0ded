/*
 * Style row adapter that draws each entry as its name over its thumbnail instead of as a plain
 * image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

// The style row: each style's name on its aug_bshadow thumbnail (DrawView's styles 0..5).
public class StyleAdapter extends ThumbnailAdapter {
    /**
     * Indexed by position alongside drawableIds, so drawableIds must not hold more entries than
     * these six names.
     */
    public static String[] names = {"Plain", "Blur", "Solid", "Outer", "Inner", "Dash"};

    public StyleAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new TextView on every call without using convertView, with the thumbnail as its
        // background and the name centered on it in white.
        TextView view = new TextView(context);
        view.setBackgroundResource(drawableIds.get(position));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setTextColor(Color.WHITE);
        view.setText(names[position]);
        return view;
    }
}
