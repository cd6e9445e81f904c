package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the kankan WheelView's ArrayWheelAdapter: serves the items of an array to a
 * WheelView, as their text.
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : "";
    }
}
