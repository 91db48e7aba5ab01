package unnamed;

/**
 * The WebViewClient that reports to Dart through its API's registrar.
 */
public final class WebViewClientImpl {
    public final Api api;

    public WebViewClientImpl(ProxyApiRegistrar registrar) {
        this.api = new Api(registrar);
    }

    public static final class Api {
        public final ProxyApiRegistrar registrar;

        public Api(ProxyApiRegistrar registrar) {
            this.registrar = registrar;
        }
    }
}
