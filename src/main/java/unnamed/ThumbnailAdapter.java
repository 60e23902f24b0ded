/*
 * List adapter over a list of drawable ids: the count and items come straight from the list, and
 * each row is a padded ImageView showing its drawable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// One ImageView per drawable id: the rows of the brush panel.
public class ThumbnailAdapter extends BaseAdapter {
    public Context context;
    /**
     * Stored as given rather than copied, so later changes the caller makes to this list are seen
     * by getCount and getView.
     */
    public ArrayList<Integer> drawableIds;

    public ThumbnailAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow positions and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call, and convertView is never reused.
        ImageView view = new ImageView(context);
        view.setPadding(6, 6, 6, 6);
        view.setImageResource(drawableIds.get(position));
        return view;
    }
}
