package kankan.wheel.widget;

/**
 * Stand-in for the kankan WheelView's OnWheelChangedListener: told when a wheel's current item
 * changes, with the old and the new index.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
