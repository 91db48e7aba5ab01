package unnamed;

/**
 * The WebViewClient that reports to Dart through its API's registrar.
 */
public final class xe1 {
    public static int c;
    public final Api a;

    public xe1(x7 registrar) {
        this.a = new Api(registrar);
    }

    public static final class Api {
        public final x7 a;

        public Api(x7 a) {
            this.a = a;
        }
    }
}
