package unnamed;

import android.os.Build;

public final class CommonUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CommonUtil() {
    }
}
