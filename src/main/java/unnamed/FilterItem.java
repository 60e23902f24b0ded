/*
 * Pairs a filter's label, shown by FilterAdapter, with its colour matrix.
 */
package unnamed;

import android.graphics.ColorMatrix;

public class FilterItem {
    public String name;
    public ColorMatrix filter;

    public FilterItem(String name, ColorMatrix filter) {
        this.name = name;
        this.filter = filter;
    }

    public ColorMatrix getFilter() {
        return filter;
    }
}
