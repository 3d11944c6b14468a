/*
 * Runnable that retries opening a span's link with whatever activity is current when it runs.
 */
package app.config.remote;

import app.sdk.bridge.AppSdk;

public class LinkRetryTask implements Runnable {

    public final LinkSpan linkSpan;

    public LinkRetryTask(LinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    @Override
    public void run() {
        PromoHelper.openLink(AppSdk.getInstance().getCurrentActivity(), linkSpan.link);
    }
}
