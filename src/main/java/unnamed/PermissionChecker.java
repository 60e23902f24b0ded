package unnamed;

import android.content.Context;

public class PermissionChecker {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
