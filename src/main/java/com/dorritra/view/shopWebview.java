/*
 * Shows a shop page in a WebView. The starting intent supplies the page address, plus a name and a
 * link shown as text beside it. onCreate calls init to find the views and hook the back button to
 * finish(), then fills the texts, loads the page and sets zoom and wide-viewport layout. Links
 * tapped inside the page load in the same WebView, and each page title it reports is copied into
 * the title text view.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dorritra.R;

public class shopWebview extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_webview);
		
		// Must run before the extras are used, because it assigns tvName, tvLink and wvShop.
		init();
		
		Intent i = getIntent();
		String url = i.getStringExtra("url");
		String link = i.getStringExtra("link");
		String name = i.getStringExtra("name");
		

		tvName.setText(name);
		tvLink.setText(link);
		
		wvShop.loadUrl(url);
		wvShop.getSettings().setSupportZoom(true); 
		wvShop.getSettings().setBuiltInZoomControls(true); 
		wvShop.getSettings().setUseWideViewPort(true); 
		wvShop.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wvShop.getSettings()  
	    .setLoadWithOverviewMode(true);  
		
		// Loading the URL here and returning true keeps tapped links inside this WebView instead
		// of handing them to another app.
		wvShop.setWebViewClient(new WebViewClient() { 
            @Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                view.loadUrl(url); 
                return true; 
            } 
        }); 
		
		WebChromeClient wvcc = new WebChromeClient(){  
            @Override  
            public void onReceivedTitle(WebView view, String title) {  
                super.onReceivedTitle(view, title);  
                // Called on each new title, so the header follows the page currently shown.
                tv_shopTitle.setText(title);  
            }  
          
        };  
        wvShop.setWebChromeClient(wvcc);  
		
	}

	TextView tvName;
	TextView tvLink;

	WebView wvShop;

	Button bt_shopBack;
	TextView tv_shopTitle;
	
	LinearLayout linLink;
	
	private void init() {

		tvName=(TextView) findViewById(R.id.tv_shopName);
		tvLink=(TextView) findViewById(R.id.tv_shopLink);
		wvShop=(WebView) findViewById(R.id.webView_shop);
		bt_shopBack=(Button) findViewById(R.id.bt_shopBack);
		tv_shopTitle=(TextView) findViewById(R.id.tv_shopTitle);
		linLink=(LinearLayout) findViewById(R.id.linShopLink);
		
		bt_shopBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
