package com.detail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/** The detail page that FeedbackLauncher opens: loads the given path, titled with its label. */
public class DetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apprest_web_page);
        setTitle(getIntent().getStringExtra(StringDecoder.decrypt2(new byte[]{}, 59)));
        ((WebView) findViewById(R.id.apprest_web)).loadUrl(getIntent().getStringExtra(StringDecryptKt.decrypt2(new byte[]{}, 40)));
    }
}
