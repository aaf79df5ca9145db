package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.couriers.view.mine.activity.WalletScreens.menu;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The transaction details: this month's trades and sums, filtered by type and by month. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    @After
    public void close() {
        closeAll();
    }

    private static void trade(String time, String type, String name, double amount, int moneyType) {
        JsonObject trade = new JsonObject();
        trade.addProperty("AccountId", "10008");
        trade.addProperty("Type", type);
        trade.addProperty("Name", name);
        trade.addProperty("PicUrl", "");
        trade.addProperty("Time", time);
        trade.addProperty("Amount", amount);
        trade.addProperty("MoneyType", moneyType);
        TestAppServer.SERVER.table("Trades").add(trade);
    }

    private static void shows(TransactionActivity transactions, int rows, String income, String payOut) {
        RecyclerView list = transactions.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == rows
                && text(transactions, R.id.income_text).equals(transactions.getString(R.string.income_label) + income)
                && text(transactions, R.id.pay_out_text).equals(transactions.getString(R.string.pay_out_label) + payOut));
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Drags a wheel back by the given number of items. */
    private static void dragBack(View wheel, int items) {
        float y = items * 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 1.6f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void theTradesAreFilteredByTypeAndMonth() {
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        trade(today + " 00:00:01", "4", "派件收益", 1.5, 1);
        trade(today + " 00:00:02", "3", "派件短信", 0.05, 2);
        trade(lastMonth.withDayOfMonth(1) + " 12:00:00", "4", "派件收益", 2.0, 1);

        MyWalletActivity wallet = menu(openMine("13800000008", "123456"), 0, MyWalletActivity.class);
        wallet.findViewById(R.id.tv_detailed).performClick();
        TransactionActivity transactions = openNext(TransactionActivity.class);
        shows(transactions, 2, "1.50", "0.05");

        transactions.findViewById(R.id.activity_transaction_type).performClick();
        RecyclerView types = (RecyclerView) popup();
        idleUntil(() -> types.getChildCount() == 4);
        types.getChildAt(3).performClick();
        assertEquals("派件收益", text(transactions, R.id.activity_transaction_type));
        shows(transactions, 1, "1.50", "0.00");
        transactions.findViewById(R.id.activity_transaction_type).performClick();
        RecyclerView again = (RecyclerView) popup();
        idleUntil(() -> again.getChildCount() == 4);
        assertEquals(ContextCompat.getColor(transactions, R.color.tab_bar_blue),
                ((TextView) again.getChildAt(3).findViewById(R.id.item_dialog_transaction_tv)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(transactions, R.color.color_gray2),
                ((TextView) again.getChildAt(0).findViewById(R.id.item_dialog_transaction_tv)).getCurrentTextColor());

        transactions.findViewById(R.id.activity_transaction_date).performClick();
        View time = popup();
        time.findViewById(R.id.dialog_transaction_right).performClick();
        dragBack(time.findViewById(R.id.dialog_transaction_year), today.getYear() - lastMonth.getYear());
        dragBack(time.findViewById(R.id.dialog_transaction_month), today.getMonthValue() - lastMonth.getMonthValue());
        time.findViewById(R.id.dialog_transaction_query).performClick();
        shows(transactions, 1, "2.00", "0.00");
        assertEquals(lastMonth.getYear() + transactions.getString(R.string.year)
                + String.format("%02d", lastMonth.getMonthValue()) + transactions.getString(R.string.mouth),
                text(transactions, R.id.date_range_text));
    }

    @Test
    public void aMonthIsChosenAfterTheEndDayWasPicked() {
        LocalDate today = LocalDate.now();
        LocalDate month = today.minusMonths(2);
        trade(month.withDayOfMonth(1) + " 12:00:00", "4", "派件收益", 3.0, 1);
        MyWalletActivity wallet = menu(openMine("13800000008", "123456"), 0, MyWalletActivity.class);
        wallet.findViewById(R.id.tv_detailed).performClick();
        TransactionActivity transactions = openNext(TransactionActivity.class);
        // This month's list and sums have come in, so neither lands after the month's.
        idleUntil(() -> !text(transactions, R.id.income_text).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        transactions.findViewById(R.id.activity_transaction_date).performClick();
        View time = popup();
        time.findViewById(R.id.dialog_transaction_end).performClick();
        time.findViewById(R.id.dialog_transaction_right).performClick();
        dragBack(time.findViewById(R.id.dialog_transaction_year), today.getYear() - month.getYear());
        dragBack(time.findViewById(R.id.dialog_transaction_month), today.getMonthValue() - month.getMonthValue());
        time.findViewById(R.id.dialog_transaction_query).performClick();
        shows(transactions, 1, "3.00", "0.00");
    }
}
