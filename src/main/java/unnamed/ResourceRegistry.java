/*
 * Static catalogue of built-in editor resources: ColorMatrix filter presets, drawable ids,
 * numbered PNG asset paths and decoded asset bitmaps. Each getter builds a fresh list on every
 * call, so a caller can change the list it gets without affecting later calls. Asset lookups
 * follow a folder, prefix and 1-based number naming scheme.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R;

public class ResourceRegistry {
    /**
     * Eight filters in a fixed order, with Original (the identity matrix) first; each matrix row
     * computes one output channel as a weighted sum of R, G, B and A plus a constant.
     */
    public static ArrayList<FilterItem> getFilters(Context context) {
        ColorMatrix grayscale = new ColorMatrix();
        grayscale.setSaturation(0);
        ColorMatrix cool = new ColorMatrix();
        // Red is scaled by 0.8 and blue by 1.2, so a gray pixel 100,100,100 becomes 80,100,120;
        // Warm below does the reverse.
        cool.setScale(0.8f, 1f, 1.2f, 1f);
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.2f, 1f, 0.8f, 1f);
        // Invert maps each channel c to 255 - c, so 200 becomes 55; Contrast maps c to 1.5c - 64,
        // so 128 stays 128 and 200 becomes 236.
        return new ArrayList<>(Arrays.asList(
                new FilterItem("Original", new ColorMatrix()),
                new FilterItem("Grayscale", grayscale),
                new FilterItem("Sepia", new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0})),
                new FilterItem("Invert", new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0})),
                new FilterItem("Vintage", new ColorMatrix(new float[]{
                        0.6f, 0.3f, 0.1f, 0, 20,
                        0.2f, 0.7f, 0.1f, 0, 10,
                        0.2f, 0.2f, 0.5f, 0, 0,
                        0, 0, 0, 1, 0})),
                new FilterItem("Cool", cool),
                new FilterItem("Warm", warm),
                new FilterItem("Contrast", new ColorMatrix(new float[]{
                        1.5f, 0, 0, 0, -64,
                        0, 1.5f, 0, 0, -64,
                        0, 0, 1.5f, 0, -64,
                        0, 0, 0, 1, 0}))));
    }

    public static ArrayList<Integer> getMagicItems() {
        return new ArrayList<>(Arrays.asList(R.drawable.aug_white, R.drawable.aug_hrt1, R.drawable.aug_bub1,
                R.drawable.aug_star1, R.drawable.aug_sun1, R.drawable.aug_frz1, R.drawable.aug_mppl1,
                R.drawable.aug_butfy1, R.drawable.aug_cupck1));
    }

    public static ArrayList<ImageItem> getBackgrounds() {
        return assetItems("BG/Aug_background");
    }

    public static ArrayList<ImageItem> getStickers() {
        return assetItems("Stickers/Aug_sticker");
    }

    // the 8 numbered asset images starting with pathPrefix
    public static ArrayList<ImageItem> assetItems(String pathPrefix) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            items.add(new ImageItem(pathPrefix + i + ".png"));
        }
        return items;
    }

    public static ArrayList<Bitmap> getAssetBitmaps(Context context, String folder, String prefix) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        Bitmap bitmap;
        // The next number is the list size plus 1, so the loop stops at the first file that is
        // missing or cannot be decoded: with prefix1, prefix2 and prefix4 present, two bitmaps
        // come back.
        while ((bitmap = decodeAsset(context, folder + "/" + prefix + (bitmaps.size() + 1) + ".png")) != null) {
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    // null when there is no such asset
    public static Bitmap decodeAsset(Context context, String path) {
        // The stream is closed after decoding; a file that opens but is not an image also gives
        // null, since decodeStream returns null in that case.
        try (InputStream input = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException exception) {
            return null;
        }
    }
}
