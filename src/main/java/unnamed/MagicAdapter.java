/*
 * Shows a row of drawable resources as square images and sends the tapped position to the editor's
 * onMagicEffectSelected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// The magic-brush row: item 0 clears, 1..8 pick a decoration set.
public class MagicAdapter extends ItemAdapter {
    public interface MagicItemListener {
        void onMagicEffectSelected(int index);
    }

    public Aug_Activity_ImageEditor editor;
    public ArrayList<Integer> drawableIds;

    public MagicAdapter(Aug_Activity_ImageEditor editor, ArrayList<Integer> drawableIds) {
        this.editor = editor;
        this.drawableIds = drawableIds;
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // The row must declare a fixed pixel height; a MATCH_PARENT or WRAP_CONTENT height would
        // be passed on as those negative constants.
        ImageView view = new ImageView(editor);
        // square items of the row's declared height: getHeight() is still 0 when the first measure creates them
        view.setLayoutParams(new RecyclerView.LayoutParams(parent.getLayoutParams().height, parent.getLayoutParams().height));
        // 8 raw pixels of padding on each side, not scaled by density.
        view.setPadding(8, 8, 8, 8);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds.get(position));
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    @Override
    public void onItemClick(int index) {
        // Position 0 is passed on like any other; clearing for it is left to the editor.
        editor.onMagicEffectSelected(index);
    }
}
