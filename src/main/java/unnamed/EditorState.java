/*
 * Static fields shared by every screen in the process: colour presets, two paths, and a result
 * bitmap and sticker.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class EditorState {
    public static List<RgbColorPreset> colorPresets = new ArrayList<>();
    public static String imagePath;
    public static String assetPath;
    public static Bitmap resultBitmap;
    public static Sticker resultSticker;
}
