/*
 * Places a horizontal LinearLayout as the scroll view's only child and fills it with one view per
 * adapter item. setAdapter moves the single DataSetObserver from the old adapter to the new one,
 * and every change notification rebuilds the whole row. Items are created eagerly and never
 * recycled, so the work grows with the item count.
 */
package melsario.logomaker.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * One horizontally scrolling row showing every item of its adapter. The row is rebuilt whenever
 * the adapter reports a change, and a tap on an item is reported with the item's position (the
 * AdapterView argument of the listener is null).
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The observer is kept as a field so that this same instance can be unregistered from the old
     * adapter.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView accepts only one child, so items go into this row. Its
        // WRAP_CONTENT width lets it grow past the screen, which is what makes it scroll.
        addView(row, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Unregistering first stops changes in the old adapter from rebuilding the row.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // rebuild also runs for a null adapter, which leaves the row empty.
        rebuild();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Drops the old item views and asks the adapter for a fresh view of every item.
     */
    private void rebuild() {
        // Clearing first keeps repeated change notifications from stacking duplicate items.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing a null convertView makes the adapter build a new view for every item.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setAdapter still
                    // receives clicks.
                    if (onItemClickListener != null && adapter != null) {
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
        // requestLayout makes the scroll range follow the row's new width.
        requestLayout();
        invalidate();
    }
}
