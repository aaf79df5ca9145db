/*
 * Supplies a list of strings to a wheel picker, answering count and item lookups straight from the
 * list it was given.
 */
package app.adapter;

import app.picker.view.adapter.WheelAdapter;

import java.util.List;

public class StringListAdapter extends WheelAdapter<String> {

    private List<String> items;

    /**
     * Constructor
     *
     * @param items the items
     */
    public StringListAdapter(List<String> items) {
        super(items);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list throws IndexOutOfBoundsException from the list itself.
        return items.get(index);
    }
}
