/*
 * Supplies square thumbnail cells for a RecyclerView row of asset images, each decoded from the
 * path of the matching ImageItem; subclasses decide what a tap does through onItemClick.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// A list of asset images: the backgrounds and the stickers.
public abstract class AssetImageAdapter extends ItemAdapter {
    public Aug_Activity_ImageEditor editor;
    public ArrayList<ImageItem> items;

    public AssetImageAdapter(Aug_Activity_ImageEditor editor, ArrayList<ImageItem> items) {
        this.editor = editor;
        this.items = items;
    }

    @Override
    public View createItemView(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        // 80 dp in pixels: at density 2 this is 160 px, and the padding below is a sixteenth of
        // it, 10 px.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        return imageView;
    }

    /**
     * The bitmap is decoded again on every bind, including when a recycled cell is reused for
     * another position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(ResourceRegistry.decodeAsset(editor, items.get(position).getPath()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
