/*
 * Builds its children once from the adapter on the first layout and places each as a square whose
 * side is the row height, at i * size - scrollOffset. Dragging changes scrollOffset, clamped to
 * 0..maxOffset, and requests a new layout. A touch that ends within the touch slop of where it
 * started counts as a tap and reports a click for the child under it.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// A row of square item views (side = the row's height) that scrolls by dragging.
public class Aug_HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /**
     * The number of pixels the row is shifted left, kept between 0 and maxOffset.
     */
    public int scrollOffset;
    public int selection;
    public float downX;
    public float lastX;

    public Aug_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Clearing the children makes the next onLayout rebuild them from the new adapter.
        removeAllViewsInLayout();
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getChildAt(selection);
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        // For example, with height 100, width 350 and 10 children, maxOffset is 650, so
        // setSelection(8) scrolls to min(650, 800) = 650.
        scrollOffset = Math.min(maxOffset(), position * getHeight());
        requestLayout();
    }

    public int maxOffset() {
        // This is based on getChildCount, so it is 0 before the first layout has created children.
        return Math.max(0, getChildCount() * getHeight() - getWidth());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are created only while none exist, so changes to the adapter's data appear only
        // after setAdapter is called again.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        int size = bottom - top;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            int x = i * size - scrollOffset;
            getChildAt(i).measure(spec, spec);
            getChildAt(i).layout(x, 0, x + size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX - x grows as the finger moves left, which raises the offset. lastX is
                // updated at the end of every event, so the first move is measured from the down
                // point.
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + (int) (lastX - x)));
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // The tap test compares against the down position, not the previous event, so a
                // drag that returns near its start still counts as a tap.
                if (Math.abs(x - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                    }
                }
                break;
        }
        lastX = x;
        return true;
    }
}
