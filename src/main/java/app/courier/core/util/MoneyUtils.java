package app.courier.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats amounts (in yuan) and distances with two decimals, rounded half up: 12.345 gives "12.35".
 */
public class MoneyUtils {

    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Text that is empty or not a number gives "0.00". */
    public static String format(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return format(0);
        }
    }
}
