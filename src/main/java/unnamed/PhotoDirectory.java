package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * A static, mutable field: whichever code assigns it last decides where pictures go.
 */
public class PhotoDirectory {
    // where pictures go when external storage is not mounted
    public static Uri imageUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
}
