package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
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
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(activity);
        label.setPadding(30, 30, 30, 30);
        return new FilterHolder(label);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        ((TextView) holder.itemView).setText(filters.get(position).name);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FilterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ((FilterItemListener) activity).onFilterSelected(getAdapterPosition());
        }
    }
}
