package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class gc1 {
    private gc1() {
    }

    /**
     * value * multiplier / divisor, rounded as asked; the product is taken without overflow.
     */
    public static long Q(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
                .divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValueExact();
    }
}
