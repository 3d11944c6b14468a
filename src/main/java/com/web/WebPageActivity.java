package com.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import app.share.model.ShareItem;

/** The web page that FeedbackLauncher opens: loads the page's address, titled with its label. */
public class WebPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apprest_web_page);
        ShareItem page = getIntent().getParcelableExtra(StringDecoder.decrypt2(new byte[]{}, 77));
        setTitle(page.title);
        ((WebView) findViewById(R.id.apprest_web)).loadUrl(page.app_url);
    }
}
