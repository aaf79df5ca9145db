package app.picker.view.adapter;

import java.util.List;

/**
 * The items of a list shown on a picker wheel.
 */
public class WheelAdapter<T> implements com.bigkoo.pickerview.adapter.WheelAdapter<T> {
    private final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * The wheel shows a fixed number of rows itself, so the visible count asked for is not kept.
     */
    public WheelAdapter(List<T> items, int visibleItems) {
        this(items);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
