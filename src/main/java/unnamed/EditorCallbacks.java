/*
 * Reports a chosen background colour by index and value, and empty actions by id.
 */
package unnamed;

public interface EditorCallbacks {
    void onBackgroundColorSelected(int index, int color);

    void onEmptyAction(int actionId);
}
