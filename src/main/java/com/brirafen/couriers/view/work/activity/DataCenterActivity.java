/*
 * Shows a courier's data centre: a one-time overview of money and piece counts, plus a line chart
 * of daily report counts over a date range that the user can step back and forward. Two tab rows
 * choose what the chart shows. The upper row sets packageType to 1 or 2, and the lower row sets
 * stateType to 1, 2 or 3. Every tab click and date move ends in loadReport. loadReport stores the
 * ordered range in startDate/endDate, fetches the reports into sendReports, finds maxCount and
 * calls drawChart. The click handlers rely on those shared fields, so they must only run after
 * initContent has set the first range.
 */
package com.brirafen.couriers.view.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import app.courier.core.util.DateUtil;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityDataCenterBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.CourierSendReportBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataCenterActivity extends BaseManyActivity<ActivityDataCenterBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * 记录一串日期报表的信息
     */
    private List<CourierSendReportBean> sendReports = new ArrayList<>();
    /**
     * 图表数据的最大值
     */
    private int maxCount = 0;

    /**
     * 只记录有具体日期的时间
     */
    private String startDate;
    /**
     * The other end of the chart range. After loadReport runs, startDate is never later than
     * endDate, because updateDateRange stores the possibly swapped pair back into both fields.
     */
    private String endDate;

    /**
     * The selected tab, 1 to 3, stored as clicked. The +3 shift for package type 2 is applied only
     * to the state sent with each request.
     */
    private int stateType = 1;
    /**
     * 1 selects the sender tab (tv_data_sender_total) and 2 the package tab
     * (tv_data_package_total). resetTabs reads this field to choose the three type labels.
     */
    private int packageType = 1;


    @Override
    public void onClick(View v) {
        // Each case sets only what it changes. The two top tabs reset stateType to 1. The three
        // type rows keep the current packageType. The date arrows move the range. The two "more"
        // rows open other screens. Any other id, such as tvDate, falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_data_sender_total: {
                selectType(1, 1);
                break;
            }
            // Passing the current packageType keeps the top tab, so only the lower selection
            // changes.
            case R.id.ll_type_one: {
                selectType(packageType, 1);
                break;
            }
            case R.id.tv_data_package_total: {
                selectType(2, 1);
                break;
            }
            case R.id.ll_type_two: {
                selectType(packageType, 2);
                break;
            }
            case R.id.tv_date_after: {
                moveDateForward();
                break;
            }
            case R.id.tv_date_before: {
                moveDateBackward();
                break;
            }
            case R.id.ll_type_three: {
                selectType(packageType, 3);
                break;
            }
            case R.id.rl_sender_more: {
                startActivity(new Intent(context, CollectPagerActivity.class));
                break;
            }
            case R.id.rl_dispatch_more: {
                startActivity(new Intent(context, DispatchPagerActivity.class));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 日期向右移动
     */
    private void moveDateForward() {
        // Slides the window forward so the old end becomes the new start. The range keeps its
        // size, as long as DateUtil.shiftForward and shiftBackward use the same step.
        startDate = endDate;
        endDate = DateUtil.shiftForward(endDate);
        // While the new end is still before today by compareDate, the forward arrow stays lit.
        // Once it reaches today, the arrow is dimmed and disabled so the range cannot pass the
        // current date.
        if (DateUtil.compareDate(endDate, DateUtil.getCurrentDate()) < 0) {
            viewBinding.tvDateAfter.setImageResource(R.drawable.array_right_light);
        } else {
            viewBinding.tvDateAfter.setImageResource(R.drawable.arrow_right);
            viewBinding.tvDateAfter.setEnabled(false);
        }
        // Package type 2 sends states 4 to 6 instead of 1 to 3. For example, stateType 2 on the
        // package tab goes out as 5.
        loadReport(startDate, endDate, packageType, packageType == 2 ? stateType + 3 : stateType);
    }

    /**
     * 日期向左移动
     */
    private void moveDateBackward() {
        // The mirror of moveDateForward: the old start becomes the new end, and startDate is
        // shifted back.
        endDate = startDate;
        startDate = DateUtil.shiftBackward(startDate);
        // Moving back always leaves room to move forward again, so the arrow is re-enabled and
        // lit.
        viewBinding.tvDateAfter.setEnabled(true);
        viewBinding.tvDateAfter.setImageResource(R.drawable.array_right_light);
        loadReport(startDate, endDate, packageType, packageType == 2 ? stateType + 3 : stateType);
    }


    private void loadReport(String startDate, String endDate, int packageType, int stateType) {
        // 保证开始日期不晚于结束日期
        if (DateUtil.compareDate(startDate, endDate) > 0) {
            String temp = endDate;
            endDate = startDate;
            startDate = temp;
        }
        // The ordered pair is written back to the fields and the date label before the request
        // starts. initContent depends on this: it passes today as the start and
        // shiftBackward(today) as the end, and this swap puts them into order.
        updateDateRange(startDate, endDate);
        java.util.Map<String, String> paramsMap = RequestUtils.getBaseParams(context);
        paramsMap.put("StartTime", startDate);
        paramsMap.put("EndTime", endDate);
        paramsMap.put("PackageType", String.valueOf(packageType));
        paramsMap.put("StateType", String.valueOf(stateType));
        okhttp3.RequestBody verifyBody = RequestBodyBuilder.buildBody(paramsMap, RequestUtils.getToken());
        // The request body is built from the base params plus the range and the two types, and
        // signed with RequestUtils.getToken(). The response is unwrapped into a list of daily
        // reports.
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getSendReport(verifyBody)).subscribe(new ResponseCallback<List<CourierSendReportBean>>() {

            @Override
            public void onSuccess(List<CourierSendReportBean> reports) {
                // The response can arrive after the activity has closed, and without this check
                // viewBinding would be touched on a dead screen.
                if (isDestroyed()) {
                    return;
                }
                // Clearing first stops reports from the previous range mixing with the new one. A
                // null list is treated like an empty one.
                sendReports.clear();
                if (reports != null) {
                    sendReports.addAll(reports);
                }
                // An empty result clears the chart, so no previous data stays shown.
                if (sendReports.size() == 0) {
                    viewBinding.lineChart.clear();
                    return;
                }
                // maxCount is reset for each result, so the y-axis top follows the largest count
                // in the shown range.
                maxCount = 0;
                for (CourierSendReportBean report : sendReports) {
                    if (report.getCount() > maxCount) {
                        maxCount = report.getCount();
                    }
                }
                // drawChart reads sendReports and maxCount, so both must be filled before it runs.
                drawChart();
            }

            @Override
            public void onError(int code, String msg) {
                if (isDestroyed()) {
                    return;
                }
                // On failure the chart is emptied rather than left showing the previous range, and
                // the server message is shown.
                viewBinding.lineChart.clear();
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * The overview range runs from DateUtil.getStartDate(endTime) to endTime. It is loaded once
     * from initContent and does not follow the chart's date moves.
     */
    private void loadOverview(String endTime) {
        // Only EndTime is passed in. StartTime is derived from it through DateUtil.getStartDate,
        // so the overview span is fixed by that helper.
        java.util.Map<String, String> paramsMap = RequestUtils.getBaseParams(context);
        paramsMap.put("EndTime", endTime);
        paramsMap.put("StartTime", DateUtil.getStartDate(endTime));

        okhttp3.RequestBody verifyBody = RequestBodyBuilder.buildBody(paramsMap, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getCourierReport(verifyBody)).subscribe(new ResponseCallback<CourierReportBean>() {

            @Override
            public void onSuccess(CourierReportBean report) {
                if (isDestroyed()) {
                    return;
                }
                // The overview has no error handling: on failure the fields keep whatever the
                // layout shows.
                bindOverview(report);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void drawChart() {
        // Zooming is turned off so the fixed label counts set below stay readable.
        viewBinding.lineChart.setScaleEnabled(false);
        List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>();
        // Each point uses its list index as x and its count as y. The x-axis formatter maps the
        // index back to the report's date.
        for (int i = 0; i < sendReports.size(); i++) {
            entries.add(new com.github.mikephil.charting.data.Entry(i, sendReports.get(i).getCount()));
        }

        LineDataSet set = new LineDataSet(entries,
                getString(R.string.num));
        set.setDrawCircles(true);
        int valueColor = getResources().getColor(R.color.tab_bar_blue);
        set.setLineWidth(2.2f);
        set.setValueTextSize(11.0f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setValueTextColor(valueColor);
        set.setCircleColor(valueColor);
        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(set);
        viewBinding.lineChart.setExtraBottomOffset(10.0F);
        viewBinding.lineChart.setData(data);

        XAxis xAxis = viewBinding.lineChart.getXAxis();
        // Forcing one label per report puts a label under every point. For example, 7 reports give
        // labels at x = 0 to 6.
        xAxis.setLabelCount(sendReports.size(), true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Turns an x value back into the day part of that report's date. An index at or past the
        // list size gives an empty label.
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String res = "";
                if (sendReports.size() > value) {
                    res += DateUtil.getDay(sendReports.get((int) value).getDateTime());
                }
                return res;
            }
        });
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setLabelRotationAngle(2f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.divider));

        com.github.mikephil.charting.components.AxisBase leftAxis = viewBinding.lineChart.getAxisLeft();
        YAxis rightAxis = viewBinding.lineChart.getAxisRight();

        leftAxis.setAxisMinimum(0);
        // The top is the largest count plus 30, which leaves room above the peak for value labels.
        // For example, maxCount 50 gives an axis from 0 to 80.
        leftAxis.setAxisMaximum(maxCount + 30);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        leftAxis.setGranularity(20f);

        // Six forced labels split the axis into five equal steps. With the 0 to 80 example, they
        // fall every 16.
        leftAxis.setLabelCount(6, true);
        leftAxis.setGridColor(getResources().getColor(R.color.divider));
        leftAxis.setGridLineWidth(1.5f);
        viewBinding.lineChart.getLegend().setEnabled(false);
        com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
        description.setEnabled(false);
        viewBinding.lineChart.setDescription(description);
        // Forces a redraw, because the data and axis settings were changed after setData.
        viewBinding.lineChart.invalidate();
    }

    private void bindOverview(CourierReportBean report) {
        // The two money values go through MoneyUtils.format. The piece counts and other fields are
        // set exactly as the report holds them.
        viewBinding.tvGetMoney.setText(MoneyUtils.format(report.getGetMoney()));
        viewBinding.tvOutMoney.setText(MoneyUtils.format(report.getOutMoney()));
        viewBinding.tvMessageError.setText(report.getMessageError());
        viewBinding.tvTodayInput.setText(report.getTodayInput());

        viewBinding.tvSendPieceAll.setText(report.getSendPieceAll());
        viewBinding.tvSendPieceWait.setText(report.getSendPieceWait());
        viewBinding.tvSendPieceOverdue.setText(report.getSendPieceOverdue());
        viewBinding.tvSendPieceReturn.setText(report.getSendPieceReturn());

        viewBinding.tvPostPieceWait.setText(report.getPostPieceWait());
        viewBinding.tvPostPieceAlready.setText(report.getPostPieceAlready());
        viewBinding.tvPostPieceCancel.setText(report.getPostPieceCancel());
    }

    /**
     * 通用的单选款点击方法
     *
     * @param packageType 派件1or揽件2
     * @param stateType   类型(1/2/3)
     */
    private void selectType(int packageType, int stateType) {
        // The fields are written before resetTabs because resetTabs reads this.packageType to
        // choose the type labels. The fields keep the unshifted stateType.
        this.stateType = stateType;
        this.packageType = packageType;

        resetTabs();
        switch (packageType) {
            case 1: {
                viewBinding.tvDataSenderTotal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                viewBinding.tvDataSenderTotal.setTextColor(getResources().getColor(R.color.tab_bar_blue));
                break;
            }
            case 2: {
                viewBinding.tvDataPackageTotal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                viewBinding.tvDataPackageTotal.setTextColor(getResources().getColor(R.color.tab_bar_blue));
                // Only the local parameter is shifted, so the field stays 1 to 3. The switch below
                // and loadReport then see 4 to 6 for the package tab.
                stateType += 3;
                break;
            }
            default:
                break;
        }

        // Cases 1/4, 2/5 and 3/6 pair the same visual tab across both package types, so one tab is
        // highlighted whichever top tab is active.
        switch (stateType) {
            case 1:
            case 4: {
                viewBinding.tvTypeOne.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                viewBinding.tvTypeOne.setTextSize(14f);
                viewBinding.lineTypeOne.setBackgroundColor(getResources().getColor(R.color.back_line_3));
                break;
            }
            case 2:
            case 5: {
                viewBinding.tvTypeTwo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                viewBinding.tvTypeTwo.setTextSize(14f);
                viewBinding.lineTypeTwo.setBackgroundColor(getResources().getColor(R.color.back_line_3));
                break;
            }
            case 3:
            case 6: {
                viewBinding.tvTypeThree.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                viewBinding.tvTypeThree.setTextSize(14f);
                viewBinding.lineTypeThree.setBackgroundColor(getResources().getColor(R.color.back_line_3));
                break;
            }
            default:
                break;
        }

        // The current range fields are reused, so switching tabs keeps the dates the user has
        // moved to.
        loadReport(startDate, endDate, packageType, stateType);
    }

    /**
     * Returns every tab to its unselected look: normal weight, primary text colour, white
     * underline and 12 text size. It also relabels the three type tabs for the current
     * packageType. selectType then highlights only the chosen ones.
     */
    private void resetTabs() {
        viewBinding.tvDataPackageTotal.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        viewBinding.tvDataPackageTotal.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvDataSenderTotal.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        viewBinding.tvDataSenderTotal.setTextColor(getResources().getColor(R.color.primarytext));

        viewBinding.tvTypeOne.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        viewBinding.tvTypeTwo.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        viewBinding.tvTypeThree.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        viewBinding.lineTypeOne.setBackgroundColor(Color.WHITE);
        viewBinding.lineTypeTwo.setBackgroundColor(Color.WHITE);
        viewBinding.lineTypeThree.setBackgroundColor(Color.WHITE);

        viewBinding.tvTypeOne.setTextSize(12);
        viewBinding.tvTypeTwo.setTextSize(12);
        viewBinding.tvTypeThree.setTextSize(12);


        switch (packageType) {
            case 1: {
                viewBinding.tvTypeOne.setText(R.string.delivery_num);
                viewBinding.tvTypeTwo.setText(R.string.success_num);
                viewBinding.tvTypeThree.setText(R.string.problem_num);
                break;
            }
            case 2: {
                viewBinding.tvTypeOne.setText(R.string.collect_num);
                viewBinding.tvTypeTwo.setText(R.string.post_at_station);
                viewBinding.tvTypeThree.setText(R.string.post_door_to_door);
                break;
            }
            default:
                break;
        }
    }


    /**
     * 点击时间时将日期数字储存在startDate与endDate中
     */
    private void updateDateRange(String startDate, String endDate) {
        // The fields are overwritten here so that later date moves start from this range.
        this.startDate = startDate;
        this.endDate = endDate;
        // Builds month, month suffix, day and day suffix from string resources for each end, then
        // joins them with "-".
        String from = DateUtil.getMonth(startDate) + getString(R.string.mouth) + DateUtil.getDay(startDate) + getString(R.string.day);
        String to = DateUtil.getMonth(endDate) + getString(R.string.mouth) + DateUtil.getDay(endDate) + getString(R.string.day);
        viewBinding.tvDate.setText(from + "-" + to);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.data_center);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // tvDate is registered too, but onClick has no case for it.
        viewBinding.tvDataSenderTotal.setOnClickListener(this);
        viewBinding.tvDataPackageTotal.setOnClickListener(this);
        viewBinding.llTypeOne.setOnClickListener(this);
        viewBinding.llTypeTwo.setOnClickListener(this);
        viewBinding.llTypeThree.setOnClickListener(this);
        viewBinding.tvDateBefore.setOnClickListener(this);
        viewBinding.tvDateAfter.setOnClickListener(this);
        viewBinding.tvDate.setOnClickListener(this);
        viewBinding.rlDispatchMore.setOnClickListener(this);
        viewBinding.rlSenderMore.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        setStatusBarColor("#1274F7");
        setTitleBarColors("#1274F7", "#FFFFFF");
        hideTitleBarLine();
        // The overview end time comes from DateUtil.getCurrentDate() and does not depend on the chart
        // range.
        loadOverview(DateUtil.getCurrentDate());
        // The first range runs from today to DateUtil.shiftBackward(today). loadReport swaps the
        // pair into order before using it.
        startDate = DateUtil.format(new Date());
        endDate = DateUtil.shiftBackward(startDate);
        // Package 1 and state 1 match the field defaults. The top tabs are not restyled here
        // because selectType is not called.
        loadReport(startDate, endDate, 1, 1);
    }

    @Override
    protected ActivityDataCenterBinding createContentBinding() {
        return ActivityDataCenterBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
