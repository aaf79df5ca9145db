package app.courier.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server takes them: "yyyy-MM-dd", and times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Reads a date or a date and time; text that doesn't parse throws IllegalArgumentException. */
    private static Date parse(String text) {
        try {
            return formatter(text.trim().length() > 10 ? TIME : DATE).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        return calendar;
    }

    public static String format(Date date) {
        return formatter(DATE).format(date);
    }

    /** Today, e.g. "2024-05-31". */
    public static String getCurrentDate() {
        return format(new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The first of this month, e.g. "2024-05-01". */
    public static String getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime());
    }

    /** The same day one month earlier: the start of a report that ends on the given date. */
    public static String getStartDate(String endDate) {
        Calendar calendar = calendar(endDate);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar.getTime());
    }

    /** The month, 1 to 12, of a date such as "2024-05-31". */
    public static int getMonth(String date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    /** The day of the month of a date or time. */
    public static int getDay(String date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** The last day of the month of a "yyyy-MM" or a full date, e.g. 30 for "2024-06". */
    public static int getLastDay(String month) {
        Calendar calendar = calendar(month.trim().substring(0, 7) + "-01");
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day after the given date. */
    public static String shiftForward(String date) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime());
    }

    /** The day before the given date. */
    public static String shiftBackward(String date) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar.getTime());
    }

    /** Below 0 when first is earlier than second, 0 when equal, above 0 when later. */
    public static int compareDate(String first, String second) {
        return parse(first).compareTo(parse(second));
    }

    /** Seconds from since to until, both dates or times; negative when until is earlier. */
    public static int secondsBetween(String until, String since) {
        return (int) ((parse(until).getTime() - parse(since).getTime()) / 1000);
    }
}
