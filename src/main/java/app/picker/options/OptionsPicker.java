/*
 * Drives up to three WheelView columns, found in the given view, as a cascading options picker.
 * The first wheel shows dataList, the second the sublist for the chosen first item, and the third
 * the sublist for the chosen first and second items. setPicker has to run before the selection
 * methods: it installs adapters, hides unused wheels and, when linked, adds listeners that rebuild
 * lower wheels as upper ones change. Style setters store a value and apply it to all three wheels
 * at once. getCurrentItems reads the wheels and reports 0 for a lower index that is out of range.
 */
package app.picker.options;

import android.graphics.Typeface;
import android.view.View;

import app.picker.view.PickerIds;
import app.picker.view.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPicker<T> {
    private View view;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    /**
     * secondList.get(i) is the second column for first index i, and thirdList.get(i).get(j) is the
     * third column for indices i and j. A null list means that column is unused and hidden.
     */
    private List<T> dataList;
    private List<List<T>> secondList;
    private List<List<List<T>>> thirdList;
    private OnItemSelectedListener firstListener;
    private OnItemSelectedListener secondListener;
    /**
     * When true, changing an upper wheel reloads the lower ones, and setCurrentItems reloads
     * sub-items before selecting.
     */
    private boolean linked;
    int dividerColor;
    int textColorOut;
    int textColorCenter;
    /**
     * Default line spacing multiplier. It reaches the wheels only when setLineSpacingMultiplier is
     * called.
     */
    float lineSpacing = 1.6F;
    private WheelView.DividerType dividerType;

    //初始化滚轮
    public OptionsPicker(View view, Boolean linked) {
        this.linked = linked;
        this.view = view;
        wheel1 = view.findViewById(PickerIds.options1);
        wheel2 = view.findViewById(PickerIds.options2);
        wheel3 = view.findViewById(PickerIds.options3);
    }

    /**
     * Reloads wheel2 and wheel3 with the sublists for option1 and option2, then selects option2
     * and option3. Indices past the list sizes make get throw IndexOutOfBoundsException.
     */
    private void refreshSubItems(int option1, int option2, int option3) {
        if (this.secondList != null) {
            this.wheel2.setAdapter(new WheelAdapter<>(secondList.get(option1)));
            this.wheel2.setCurrentItem(option2);
        }

        if (this.thirdList != null) {
            this.wheel3.setAdapter(new WheelAdapter<>(this.thirdList.get(option1).get(option2)));
            this.wheel3.setCurrentItem(option3);
        }

    }

    private void applyDividerColor() {
        this.wheel1.setDividerColor(this.dividerColor);
        this.wheel2.setDividerColor(this.dividerColor);
        this.wheel3.setDividerColor(this.dividerColor);
    }

    private void applyDividerType() {
        this.wheel1.setDividerType(this.dividerType);
        this.wheel2.setDividerType(this.dividerType);
        this.wheel3.setDividerType(this.dividerType);
    }

    private void applyLineSpacing() {
        this.wheel1.setLineSpacingMultiplier(this.lineSpacing);
        this.wheel2.setLineSpacingMultiplier(this.lineSpacing);
        this.wheel3.setLineSpacingMultiplier(this.lineSpacing);
    }

    private void applyTextColorCenter() {
        this.wheel1.setTextColorCenter(this.textColorCenter);
        this.wheel2.setTextColorCenter(this.textColorCenter);
        this.wheel3.setTextColorCenter(this.textColorCenter);
    }

    private void applyTextColorOut() {
        this.wheel1.setTextColorOut(this.textColorOut);
        this.wheel2.setTextColorOut(this.textColorOut);
        this.wheel3.setTextColorOut(this.textColorOut);
    }

    public int[] getCurrentItems() {
        int[] currentItems = new int[]{0, 0, 0};
        currentItems[0] = this.wheel1.getCurrentItem();
        if (this.secondList != null && this.secondList.size() > 0) {
            // If wheel2's index is past the end of the current first item's sublist, 0 is reported
            // instead, e.g. index 5 against a 3-item sublist gives 0. The third index below is
            // checked the same way.
            currentItems[1] = this.wheel2.getCurrentItem() > ((List) this.secondList.get(currentItems[0])).size() - 1 ? 0 : this.wheel2.getCurrentItem();
        } else {
            currentItems[1] = this.wheel2.getCurrentItem();
        }

        if (this.thirdList != null && this.thirdList.size() > 0) {
            currentItems[2] = this.wheel3.getCurrentItem() > ((List) ((List) this.thirdList.get(currentItems[0])).get(currentItems[1])).size() - 1 ? 0 : this.wheel3.getCurrentItem();
        } else {
            currentItems[2] = this.wheel3.getCurrentItem();
        }

        return currentItems;
    }

    public void setCyclic(Boolean cyclic) {
        this.wheel1.setCyclic(cyclic);
        this.wheel2.setCyclic(cyclic);
        this.wheel3.setCyclic(cyclic);
    }

    /**
     * When linked, the lower wheels are reloaded for index i first. Otherwise i1 and i2 would be
     * applied to the sublists of the previously chosen first item.
     */
    public void setCurrentItems(int i, int i1, int i2) {
        if (this.linked) {
            this.refreshSubItems(i, i1, i2);
        }

        this.wheel1.setCurrentItem(i);
        this.wheel2.setCurrentItem(i1);
        this.wheel3.setCurrentItem(i2);
    }

    public void setCyclicEach(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.wheel1.setCyclic(cyclic1);
        this.wheel2.setCyclic(cyclic2);
        this.wheel3.setCyclic(cyclic3);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        this.applyDividerColor();
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        this.applyDividerType();
    }

    /**
     * A null label leaves that wheel's current label unchanged.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            this.wheel1.setLabel(label1);
        }

        if (label2 != null) {
            this.wheel2.setLabel(label2);
        }

        if (label3 != null) {
            this.wheel3.setLabel(label3);
        }

    }

    public void setLineSpacingMultiplier(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.applyLineSpacing();
    }

    public void setPicker(final List<T> dataList, final List<List<T>> secondList, final List<List<List<T>>> thirdList) {
        /**
         * item显示个数
         */
        int VISIBLE_ITEMS = 8;
        this.dataList = dataList;//组1
        this.secondList = secondList;//组2
        this.thirdList = thirdList;//组3
        if (this.thirdList != null) {
            VISIBLE_ITEMS = 4;
        }
        if (this.secondList == null) {
            VISIBLE_ITEMS = 12;
        }

        wheel1.setAdapter(new WheelAdapter<>(this.dataList, VISIBLE_ITEMS));// 设置显示的个数
        wheel1.setCurrentItem(0);//初始化时显示的数据
        if (this.secondList != null) {
            wheel2.setAdapter(new WheelAdapter<>(secondList.get(0)));
        }
        // wheel1 was just set to 0, so wheel2 also starts at 0.
        wheel2.setCurrentItem(this.wheel1.getCurrentItem());
        if (this.thirdList != null) {
            wheel3.setAdapter(new WheelAdapter<T>(this.thirdList.get(0).get(0)));
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());

        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);
        if (this.secondList == null) {
            this.wheel2.setVisibility(View.GONE);
        } else {
            this.wheel2.setVisibility(View.VISIBLE);
        }

        if (this.thirdList == null) {
            this.wheel3.setVisibility(View.GONE);
        } else {
            this.wheel3.setVisibility(View.VISIBLE);
        }

        // When wheel1 changes, this keeps wheel2's index but clamps it to the new sublist's last
        // index. For example, index 4 against a 3-item sublist becomes 2. It then reloads wheel2
        // and rebuilds wheel3 through secondListener.
        this.firstListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int secondIndex = 0;
                if (OptionsPicker.this.secondList != null) {
                    secondIndex = wheel2.getCurrentItem();
                    // The >= test also fires when the index equals the last index, which leaves it
                    // unchanged.
                    if (secondIndex >= OptionsPicker.this.secondList.get(index).size() - 1) {
                        secondIndex = OptionsPicker.this.secondList.get(index).size() - 1;
                    }

                    wheel2.setAdapter(new WheelAdapter<>(OptionsPicker.this.secondList.get(index)));
                    wheel2.setCurrentItem(secondIndex);
                }

                if (OptionsPicker.this.thirdList != null) {
                    OptionsPicker.this.secondListener.onItemSelected(secondIndex);
                }

            }
        };
        // When wheel2 changes, the first, second and current third indices are each clamped to the
        // last valid position of their lists. wheel3 is then reloaded and reselected.
        this.secondListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (OptionsPicker.this.thirdList != null) {
                    int firstIndex = wheel1.getCurrentItem();
                    if (firstIndex >= OptionsPicker.this.thirdList.size() - 1) {
                        firstIndex = OptionsPicker.this.thirdList.size() - 1;
                    }

                    if (index >= OptionsPicker.this.secondList.get(firstIndex).size() - 1) {
                        index = OptionsPicker.this.secondList.get(firstIndex).size() - 1;
                    }

                    int thirdIndex = wheel3.getCurrentItem();
                    if (thirdIndex >= OptionsPicker.this.thirdList.get(firstIndex).get(index).size() - 1) {
                        thirdIndex = OptionsPicker.this.thirdList.get(firstIndex).get(index).size() - 1;
                    }

                    wheel3.setAdapter(new WheelAdapter<T>(OptionsPicker.this.thirdList.get(wheel1.getCurrentItem()).get(index)));
                    wheel3.setCurrentItem(thirdIndex);
                }

            }
        };
        // Listeners are attached only when linked and the lower list exists. Unlinked wheels
        // scroll independently of each other.
        if (secondList != null && this.linked) {
            this.wheel1.setOnItemSelectedListener(this.firstListener);
        }

        if (thirdList != null && this.linked) {
            this.wheel2.setOnItemSelectedListener(this.secondListener);
        }

    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        this.applyTextColorCenter();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        this.applyTextColorOut();
    }

    /**
     * Applies one text size to all three wheels.
     */
    public void setTextSize(int textSize) {
        this.wheel1.setTextSize(textSize);
        this.wheel2.setTextSize((float) textSize);
        this.wheel3.setTextSize((float) textSize);
    }

    public void setTextXOffsets(int offset1, int offset2, int offset3) {
        this.wheel1.setTextXOffset(offset1);
        this.wheel2.setTextXOffset(offset2);
        this.wheel3.setTextXOffset(offset3);
    }

    public void setTypeface(Typeface typeface) {
        this.wheel1.setTypeface(typeface);
        this.wheel2.setTypeface(typeface);
        this.wheel3.setTypeface(typeface);
    }
}
