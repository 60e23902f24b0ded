/*
 * Holds one asset path, returned unchanged by getPath.
 */
package unnamed;

public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
