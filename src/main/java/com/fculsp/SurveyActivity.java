/*
 * Shows a web page full-screen: onCreate inflates the shared web-page layout and loads into its
 * WebView the address carried as a string extra of the launching intent.
 */
package com.fculsp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;

/** The survey page that FeedbackService opens: loads the survey's address. */
public class SurveyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apprest_web_page);
        ((WebView) findViewById(R.id.apprest_web)).loadUrl(getIntent().getStringExtra(StringDecoder.decrypt2(new byte[]{}, 230)));
    }
}
