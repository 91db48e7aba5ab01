/*
 * Holds the device API level, read once, and a shared zero-length byte array. scaleLargeValue
 * multiplies exactly in BigDecimal and divides to zero decimals. It throws ArithmeticException on
 * a zero divisor or a result beyond long.
 */
package unnamed;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CommonUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CommonUtil() {
    }

    /**
     * value * multiplier / divisor, rounded as asked; the product is taken without overflow.
     */
    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
                .divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValueExact();
    }
}
