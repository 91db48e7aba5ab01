package unnamed;

/**
 * Arithmetic in GF(2^255 - 19) on 10-limb elements: limb i holds 26 bits when i is even and 25
 * when it is odd, so limb i weighs 2^ceil(25.5 * i).
 */
public final class FieldMath {
    private FieldMath() {
    }

    public static void sum(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] + b[i];
        }
    }

    public static void sub(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] - b[i];
        }
    }

    /**
     * out = a * b, reduced so each limb is back within its width (out may be a or b).
     */
    public static void mult(long[] out, long[] a, long[] b) {
        long[] t = new long[19];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Two odd limbs weigh one bit more than the limb of their index sum.
                t[i + j] += a[i] * b[j] * (((i & j) & 1) == 1 ? 2 : 1);
            }
        }
        // 2^255 is 19 modulo the prime, so limb 10 + k folds into limb k times 19.
        for (int k = 18; k >= 10; k--) {
            t[k - 10] += 19 * t[k];
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 10; i++) {
                int bits = (i & 1) == 0 ? 26 : 25;
                long carry = t[i] >> bits;
                t[i] -= carry << bits;
                if (i < 9) {
                    t[i + 1] += carry;
                } else {
                    t[0] += 19 * carry;
                }
            }
        }
        System.arraycopy(t, 0, out, 0, 10);
    }
}
