/*
 * Subclasses build and bind cells and handle the index; the adapter itself listens to every cell
 * it creates.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView list whose item clicks are reported by position.
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public abstract View createItemView(ViewGroup parent);

    public abstract void onItemClick(int index);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(parent);
        view.setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onClick(View view) {
        // Looked up at click time, so the index follows moved items; cells must be direct children
        // of the RecyclerView.
        onItemClick(((RecyclerView) view.getParent()).getChildAdapterPosition(view));
    }
}
