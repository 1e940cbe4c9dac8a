/*
 * Shows an about screen without a title bar. A WebView with JavaScript enabled loads a remote
 * page. The back and exit buttons each get a listener that receives this activity.
 */
package com.dalleno.lichade;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

public class AboutActivity extends Activity {
    private ImageButton backButton;
    private WebView webView;
    private Button exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        webView = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://www.dictapp.example/about.html");
        backButton = (ImageButton) findViewById(R.id.imageButton1);
        backButton.setOnClickListener(new AboutClickListener(this));
        exitButton = (Button) findViewById(R.id.button1);
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

}
