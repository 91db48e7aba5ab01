/*
 * Computes 2d once at class load from p = 2^255 - 19. d is -121665 times the modular inverse of
 * 121666; it is doubled, reduced and cut into limbs.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Constants of edwards25519 as 10-limb field elements.
 */
public final class CurveConstants {
    /** 2d, where d = -121665 / 121666 modulo 2^255 - 19. */
    public static final long[] D2 = new long[10];

    static {
        BigInteger p = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
        BigInteger d = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(p)).mod(p);
        BigInteger rest = d.shiftLeft(1).mod(p);
        for (int i = 0; i < 10; i++) {
            int bits = (i & 1) == 0 ? 26 : 25;
            // The mask keeps the limb's low 26 or 25 bits and the shift moves past them, so the
            // ten limbs together take 255 bits.
            D2[i] = rest.and(BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE)).longValue();
            rest = rest.shiftRight(bits);
        }
    }

    private CurveConstants() {
    }
}
