package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// A list of asset images; a click reports the item's index through onItemClick.
public abstract class AssetImageAdapter extends RecyclerView.Adapter<AssetImageAdapter.ImageHolder> {
    public Aug_Activity_ImageEditor editor;
    public ArrayList<ImageItem> items;

    public AssetImageAdapter(Aug_Activity_ImageEditor editor, ArrayList<ImageItem> items) {
        this.editor = editor;
        this.items = items;
    }

    public abstract void onItemClick(int index);

    public static Bitmap decodeAsset(Context context, String path) {
        try (InputStream input = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(decodeAsset(editor, items.get(position).getPath()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageHolder(ImageView imageView) {
            super(imageView);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick(getAdapterPosition());
        }
    }
}
