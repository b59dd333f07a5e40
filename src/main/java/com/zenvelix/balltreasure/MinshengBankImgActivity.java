/*
 * Shows a WebView page whose title and address come from the intent extras title and url, with
 * JavaScript enabled. initCustomData has nothing to do because the page loads during view setup.
 */
package com.zenvelix.balltreasure;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MinshengBankImgActivity extends BaseActivity {
	
	private WebView competitionWeb;
	
	@Override
	protected void settingInfo() {
		titleName = getIntent().getStringExtra("title");
		supportBackPressed = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_minshengbankimg);
		competitionWeb = (WebView) findViewById(R.id.competitionWeb);
		competitionWeb.loadUrl(getIntent().getStringExtra("url"));
		WebSettings webSettings = competitionWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	protected void initCustomData() {
		
	}

	
}
