package app.picker.view;

import com.tower.courier.R;

/**
 * The ids of the three option wheels in a picker layout.
 */
public class PickerIds {
    public static final int options1 = R.id.options1;
    public static final int options2 = R.id.options2;
    public static final int options3 = R.id.options3;
}
