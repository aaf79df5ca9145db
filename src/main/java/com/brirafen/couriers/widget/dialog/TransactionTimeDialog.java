/*
 * A PopupWindow for picking a transaction query period with year, month and day wheels. In day
 * mode (left tab) the wheels edit either the start or the end date, chosen by tapping that field.
 * In month mode (right tab) the day wheel and end field are hidden and only the start month is
 * edited. Each wheel listener updates its selected value, clamps the day to the month's length,
 * and rewrites the edited field through updateTimeText. Query dismisses the popup and hands the
 * mode and both field texts to OnTimeQueryListener.
 */
package com.brirafen.couriers.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.StringListAdapter;
import app.courier.core.util.DateUtil;
import app.courier.core.util.ScreenUtils;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class TransactionTimeDialog extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout methodLayout;
    private TextView leftTab;
    private TextView rightTab;
    private TextView startTimeView;
    private TextView endTimeView;
    private Button   queryButton;
    private TextView centerText;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * years holds 20 labels for 2010 to 2029, months holds 12, and days always holds 31. Short
     * months are handled by clamping, never by shrinking the list.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private StringListAdapter yearAdapter;
    private StringListAdapter monthAdapter;
    private StringListAdapter dayAdapter;
    /**
     * Chooses which field the wheels write to.
     */
    private boolean startSelected = true;
    /**
     * True in month mode, where the text drops the day and the query type becomes 0.
     */
    private boolean singleDay = false;
    /**
     * selectedYear is an index into years (year minus 2010), while selectedMonth and selectedDay
     * are 1-based values, one more than their wheel indexes.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnTimeQueryListener listener;

    public TransactionTimeDialog(Context context) {
        this(context, null, R.style.Dialog);
        // The delegated constructor already stored context. initView below inflates with it, so it
        // must be set first.
        this.context = context;
        initView();
    }
    /**
     * Example: index 14, month 3 and day 5 give "2024-03-05" in day mode and "2024-03" in month
     * mode. The text goes to the start or end field according to startSelected.
     */
    private void updateTimeText(){
        StringBuffer timeBuffer = new StringBuffer();
        // Removing the year suffix string from the label leaves only the digits.
        timeBuffer.append(years.get(selectedYear).replace(context.getString(R.string.year),""));
        timeBuffer.append("-");
        if (selectedMonth < 10) {
            timeBuffer.append("0");
        }
        timeBuffer.append(selectedMonth);
        if (!singleDay) {
            timeBuffer.append("-");
            if (selectedDay < 10) {
                timeBuffer.append("0");
            }
            timeBuffer.append(selectedDay);
        }

        if (startSelected) {
            startTimeView.setText(timeBuffer.toString());
        } else {
            endTimeView.setText(timeBuffer.toString());
        }

    }

    private int februaryDays() {
        // The year is 2010 plus the index, so index 14 (2024) gives 29 and index 15 (2025) gives
        // 28.
        return new GregorianCalendar().isLeapYear(2010 + selectedYear) ? 29 : 28;
    }

    private void initView() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_transaction_time, null);
        setContentView(view);
        // Spans the screen width, wraps its height, and takes focus.
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        methodLayout = view.findViewById(R.id.dialog_transaction_method);
        leftTab = view.findViewById(R.id.dialog_transaction_left);
        rightTab = view.findViewById(R.id.dialog_transaction_right);
        startTimeView = view.findViewById(R.id.dialog_transaction_start);
        centerText = view.findViewById(R.id.dialog_transaction_c);
        endTimeView = view.findViewById(R.id.dialog_transaction_end);
        queryButton = view.findViewById(R.id.dialog_transaction_query);

        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        yearWheel = view.findViewById(R.id.dialog_transaction_year);
        monthWheel = view.findViewById(R.id.dialog_transaction_month);
        dayWheel = view.findViewById(R.id.dialog_transaction_day);
        for(int yearIndex=2010;yearIndex<2030;yearIndex++) {
            years.add(yearIndex + context.getString(R.string.year));
        }
        for (int monthIndex = 1; monthIndex < 13; monthIndex ++) {
            months.add(monthIndex + context.getString(R.string.mouth));
        }
        for (int dayIndex = 1; dayIndex <32; dayIndex++) {
            days.add(dayIndex +context.getString(R.string.day));
        }
        yearAdapter = new StringListAdapter(years);
        monthAdapter = new StringListAdapter(months);
        dayAdapter = new StringListAdapter(days);
        yearWheel.setAdapter(yearAdapter);
        monthWheel.setAdapter(monthAdapter);
        dayWheel.setAdapter(dayAdapter);
        // Today's date becomes the first selection, and each wheel is positioned at its index.
        selectedYear = DateUtil.getCurrentYear() - 2010;
        selectedMonth = DateUtil.getCurrentMonth();
        selectedDay = DateUtil.getCurrentDay();
        yearWheel.setCurrentItem(selectedYear);
        monthWheel.setCurrentItem(selectedMonth - 1);
        dayWheel.setCurrentItem(selectedDay - 1);
        // Fill both the start and the end field with today's date
        updateTimeText();
        startSelected = false;
        updateTimeText();
        // Makes start the edited field again after both fields were filled.
        startSelected = true;
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectedYear = i;
                // Only February depends on the year, so a year change rechecks only it. Moving
                // from Feb 29 in 2024 to 2025 sets day 28 and moves the wheel.
                if (selectedMonth == 2 && selectedDay > februaryDays()) {
                    selectedDay = februaryDays();
                    dayWheel.setCurrentItem(selectedDay - 1);
                }
                updateTimeText();
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectedMonth = i+1;
                // February allows 28 days, or 29 in a leap year, and April, June, September and
                // November allow 30. Switching to a shorter month pulls the day and its wheel down with it.
                if (selectedMonth == 2) {
                    if (selectedDay > februaryDays()) {
                        selectedDay = februaryDays();
                        dayWheel.setCurrentItem(selectedDay - 1);
                    }
                } else if(selectedMonth == 4
                        ||selectedMonth == 6
                        ||selectedMonth == 9
                        ||selectedMonth == 11) {
                    if (selectedDay > 30) {
                        selectedDay = 30;
                        dayWheel.setCurrentItem(29);
                    }
                }
                updateTimeText();
            }
        });
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectedDay = i +1;
                if (selectedMonth == 2) {
                    // In February, any index past the month's last day snaps back to it. For
                    // 30-day months, index 29 is day 30.
                    if (i > februaryDays() - 1) {
                        selectedDay = februaryDays();
                        dayWheel.setCurrentItem(selectedDay - 1);
                    }
                } else if(selectedMonth == 4
                        ||selectedMonth == 6
                        ||selectedMonth == 9
                        ||selectedMonth == 11) {
                    // For example, picking day 31 while in June sets day 30 and moves the wheel
                    // back.
                    if (i > 29) {
                        selectedDay = 30;
                        dayWheel.setCurrentItem(29);
                    }
                }
                updateTimeText();
            }
        });
    }
    public void setOnTimeQueryListener(OnTimeQueryListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_transaction_left:
                // The left tab switches to day mode and shows the day wheel, separator and end
                // field again, keeping whichever field was being edited.
                methodLayout.setBackgroundResource(R.drawable.bg_select_left);
                dayWheel.setVisibility(View.VISIBLE);
                leftTab.setTextColor(Color.WHITE);
                rightTab.setTextColor(context.getResources().getColor(R.color.tab_bar_blue));
                centerText.setVisibility(View.VISIBLE);
                endTimeView.setVisibility(View.VISIBLE);
                singleDay = false;
                updateTimeText();
                break;
            case R.id.dialog_transaction_right:
                // Right tab selects month mode. The day wheel and end field are hidden, the start
                // field becomes the edited one, and its text drops the day.
                methodLayout.setBackgroundResource(R.drawable.bg_select_right);
                dayWheel.setVisibility(View.GONE);
                rightTab.setTextColor(Color.WHITE);
                leftTab.setTextColor(context.getResources().getColor(R.color.tab_bar_blue));
                centerText.setVisibility(View.GONE);
                endTimeView.setVisibility(View.GONE);
                singleDay = true;
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                startSelected = true;
                updateTimeText();
                break;
            case R.id.dialog_transaction_start:
                // Tapping a field only moves the highlight and the edited target, and its text
                // changes on the next wheel movement.
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                startSelected = true;
                break;
            case R.id.dialog_transaction_end:
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                startSelected = false;
                break;
            case R.id.dialog_transaction_query:
                // Dismisses first, then reports query type 0 for month mode and 1 for day mode.
                // The end text is passed even in month mode and holds its last value.
                dismiss();
                if (listener != null)
                    listener.onQuery(singleDay ? 0:1, startTimeView.getText().toString(), endTimeView.getText().toString());
                break;
            default:break;
        }
    }
    public interface OnTimeQueryListener {
        void onQuery(int queryType, String start, String end);
    }

    public TransactionTimeDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        // Sets only context, while the views are built by the one-argument constructor.
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
