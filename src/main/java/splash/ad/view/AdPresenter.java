package splash.ad.view;

/** Puts a splash order on screen: attached to its order, started, and finished when it ends. */
public class AdPresenter {
    public PayOrder order;
    public SplashAd ad;
    public boolean started;

    public void attach(PayOrder order, SplashAd ad) {
        this.order = order;
        this.ad = ad;
    }

    public void start() {
        started = order != null;
    }

    public void finish() {
        if (order != null && order.container != null) {
            order.container.removeAllViews();
        }
        started = false;
        order = null;
        ad = null;
    }
}
