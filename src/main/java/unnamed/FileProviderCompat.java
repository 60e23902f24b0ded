package unnamed;

// Inherits the static getUriForFile(Context, String, File) of androidx's FileProvider.
public class FileProviderCompat extends androidx.core.content.FileProvider {
}
