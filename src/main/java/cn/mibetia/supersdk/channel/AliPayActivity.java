/*
 * Full-screen WebView screen that loads a payment request from intent extras by GET or POST and
 * reports the outcome to SuperThirdSdk's pay listener. Navigation is intercepted: alipay scheme
 * links open an external app, ordinary http links load in place, and the callback URL sets
 * isPayFinished, reports onComplete and closes the screen. The on-screen back button and the
 * system back key report onComplete if isPayFinished is set, otherwise onFail("取消支付"). Each
 * closing path sets result REQUEST_CODE_PAY before finish.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mibetia.supersdk.channel.internal.LoadResources;
import cn.mibetia.supersdk.channel.internal.LogUtil;
import cn.mibetia.supersdk.channel.internal.NetView;

import java.io.UnsupportedEncodingException;

public class AliPayActivity extends Activity {
	
	private static final String TAG = "AliPayActivity";
	
	/**
	 * Extra keys read in initCompoment: url, param and method build the first request, callback is
	 * matched against later http links, and orderno is stored.
	 */
	public static final String url_key = "url";
	public static final String param_key = "param";
	public static final String method_key = "method";
	public static final String callback_key = "callback";
	public static final String orderno_key = "orderno";
	
	public static final int REQUEST_CODE_PAY = 2491;
	
	private Button backIv ;
	private WebView webView;
	private String callback;
	private String orderno;
	private NetView globalLaout;
	
	public void doPayResult(String orderNo){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// Resources are initialised only while the layout id is still 0; a value that is still
		// non-positive after init makes the activity close.
		if(LoadResources.layout.ewan_supersdk_login_activity == 0){
			LoadResources.init(this);
		}
		if(LoadResources.layout.ewan_supersdk_login_activity <= 0){
			this.setResult(REQUEST_CODE_PAY);
			finish();
			exit();
		}
		initCompoment();
		setContentView(globalLaout);
        setListener();
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		exit();
	}

	private void exit(){
	}
	
	private void setListener(){
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SuperThirdSdk.getInstance().getPayListener() != null){
					LogUtil.i(TAG, "点击了界面返回按钮！");
					// isPayFinished becomes true only when the WebView reaches the callback URL,
					// so leaving earlier counts as a cancelled payment.
					if(isPayFinished){
						SuperThirdSdk.getInstance().getPayListener().onComplete();
					}else{
						SuperThirdSdk.getInstance().getPayListener().onFail("取消支付");
					}
				}
				AliPayActivity.this.setResult(REQUEST_CODE_PAY);
				finish();
				exit();
			}
		});
	}
	
	private void initCompoment(){
		globalLaout = new NetView(this);
		LinearLayout.LayoutParams globalLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		globalLaout.setLayoutParams(globalLayoutParams);
		
		globalLaout.getContentTv().setText("支付宝");
		
		backIv = globalLaout.getBackBtn();
		webView = globalLaout.getWebView();
		String url = getIntent().getStringExtra(url_key);
		String param = getIntent().getStringExtra(param_key);
		callback = getIntent().getStringExtra(callback_key);
		orderno = getIntent().getStringExtra(orderno_key);
		String method = getIntent().getStringExtra(method_key);
		
		//对WebView添加监听
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//启动支付宝对应的activity
				LogUtil.i(TAG, "Url = " + url);
				// Scheme links are never loaded by the WebView; they are handed to an external
				// app, and true consumes them.
				if(url.startsWith("alipays:") || url.startsWith("alipay")){
					doAliPay_Wap2SDK(AliPayActivity.this, url);
					return true;
				}
				//该url没有以callback的url开头，则是一般链接，可以自己加载
				if(url.startsWith("http") || url.startsWith("https")){
					if(!url.startsWith(callback) && !callback.contains(url)){
						view.loadUrl(url);
						return true;
					}
					//该url以callback的url开头则回调支付完成,并关闭该Activity
					isPayFinished = true;
					// Posted so the listener call and finish run on the UI thread; the isFinishing
					// check skips onComplete when the screen is already closing.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(isFinishing()){
								LogUtil.i(TAG, "当前activity已经关闭！");
							}else{
								LogUtil.i(TAG, "当前activity还在活动！");
								if(SuperThirdSdk.getInstance().getPayListener() != null){
									LogUtil.i(TAG, "回调数据！");
									SuperThirdSdk.getInstance().getPayListener().onComplete();
								}
							}
							
							LogUtil.i(TAG, "网页关闭！");
							AliPayActivity.this.setResult(REQUEST_CODE_PAY);
							finish();
							exit();
						}
					});
					// Returning the default lets the WebView load the callback page while the
					// queued runnable closes the activity.
					return super.shouldOverrideUrlLoading(view, url);
				}
				// Links with any other scheme are consumed and ignored.
				return true;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error="+error.toString());
				// Any SSL error cancels the load instead of continuing.
				handler.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		
		// Method is compared case-insensitively to "get", and any other value sends a POST. For
		// GET, param is appended after "?".
		if(method.toLowerCase().equals("get")){
			webView.loadUrl(url + "?" + param);
		}else{
			try {
				// The POST body is param encoded as UTF-8 bytes.
				webView.postUrl(url, param.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isPayFinished = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(SuperThirdSdk.getInstance().getPayListener() != null){
				LogUtil.i(TAG, "点击了系统返回按钮！");
				if(isPayFinished){
					SuperThirdSdk.getInstance().getPayListener().onComplete();
				}else{
					SuperThirdSdk.getInstance().getPayListener().onFail("取消支付");
				}
			}
			this.setResult(REQUEST_CODE_PAY);
			finish();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void doAliPay_Wap2SDK(final Activity act,String data){
        if(act == null || act.isFinishing()){
            return;
        }
		
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
		// The link is started only when at least one installed activity can handle it; otherwise
		// nothing happens and the page stays as it is.
		if(isSchemeValid(act, intent)){
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					act.startActivity(intent);
				}
			});
		}
	}
	
	private boolean isSchemeValid(Context act,Intent intent){
		return !act.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
