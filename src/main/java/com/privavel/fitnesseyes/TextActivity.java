/*
 * Shows text in a WebView, taken from intent extras. Inline HTML in "Text_content" takes priority;
 * otherwise the URL in "Text_file" is loaded. If neither extra is present, a fixed error message
 * is shown.
 */
package com.privavel.fitnesseyes;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.privavel.fitnesseyes.views.BaseScreenActivity;

public class TextActivity extends BaseScreenActivity {

    private WebView webView;
    private void loadContent() {
        webView = this.findViewById(R.id.text);
        // When both extras are set, only Text_content is shown.
        String text = getIntent().getStringExtra("Text_content");
        if (text == null) {
            String path = getIntent().getStringExtra("Text_file");
            if (path == null) {
                webView.loadData("ERROR. Text not defined","text/html", "utf-8");
            } else {
                // The value goes straight to loadUrl, so it must be a full URL the WebView can
                // open.
                webView.loadUrl(path);
            }

        } else {
            webView.loadData(text,"text/html", "utf-8");
        }
    }

    @Override
    public int getBackgroundResource() {
        return -1;
    }
	
	@Override
	public View getBackgroundView() {
		return null;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadContent();
    }

    @Override
    protected void setScaledBackground(View rootView, int backgroundResourceId) {
        super.setScaledBackground(rootView,backgroundResourceId);
    }
}
