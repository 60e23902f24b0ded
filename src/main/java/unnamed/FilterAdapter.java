/*
 * Lists filters by name in a RecyclerView as padded text cells and reports the tapped position to
 * the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FilterAdapter extends ItemAdapter {
    public Activity activity;
    public ArrayList<FilterItem> filters;

    public interface FilterItemListener {
        void onFilterSelected(int index);
    }

    public FilterAdapter(Activity activity, ArrayList<FilterItem> filters) {
        this.activity = activity;
        this.filters = filters;
    }

    @Override
    public View createItemView(ViewGroup parent) {
        TextView label = new TextView(activity);
        // 30 raw pixels on every side, not scaled by density.
        label.setPadding(30, 30, 30, 30);
        return label;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(filters.get(position).name);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * The activity passed in must implement FilterItemListener, or this cast throws
     * ClassCastException on the first tap.
     */
    @Override
    public void onItemClick(int index) {
        ((FilterItemListener) activity).onFilterSelected(index);
    }
}
