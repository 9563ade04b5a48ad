/*
 * Builds a vertical layout with a 45 dp title bar on top and, below it, a frame filling the
 * remaining height that holds a thin progress strip above a WebView. The WebView's chrome client
 * stretches the strip to the share of the screen width matching the page's load progress, and
 * shows it only while progress is strictly between 0 and 100. The view loads nothing itself;
 * callers reach the web view, back button, title text and bar through the getters.
 */
package cn.mibetia.supersdk.channel.internal;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 *用于展示网页布局的View(无任何数据处理) 
 */
public class NetView extends LinearLayout {

	// 标题栏和返回
	private Button backIv;
	private WebView webView;
	private TextView progressTv;
	private TextView contentTv;
	private TitleBarView barView;

	public NetView(Context context) {
		super(context);
		initView(context);
	}

	public NetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		setBackgroundColor(0xFF113751);
		// Read once here and used by the progress callback; a non-Activity context gives 0, so the
		// strip then never gets any width.
		final int width = getScreenPixWidth(context);
		barView = new TitleBarView(context);
		RelativeLayout.LayoutParams relativeParms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ImageUtil.dip2px(context, 45));
		barView.setLayoutParams(relativeParms);
		// INVISIBLE, unlike GONE, keeps the space the left button takes in the bar.
		barView.getLeftBtn().setVisibility(View.INVISIBLE);// 不显示左侧返回视图
		// The bar's right button serves as the back button returned by getBackBtn.
		backIv = barView.getRightBtn();
		contentTv = barView.getTitleTv();
		addView(barView);
		
		FrameLayout frameLayout = new FrameLayout(context);
		// Zero height with weight 1 makes the frame take all height left under the title bar.
		LayoutParams framePrems = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		framePrems.weight = 1.0f;
		frameLayout.setBackgroundColor(0xFFFFFFFF);
		frameLayout.setLayoutParams(framePrems);
		addView(frameLayout);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frameLayout.addView(linearLayout);

		progressTv = new TextView(context);
		// Fixed 5-pixel high strip whose width onProgressChanged sets.
		progressTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
		progressTv.setBackgroundColor(0xFF888888);
		linearLayout.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LayoutParams webPrems = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setBackgroundColor(0xFFFFFFFF);

		webPrems.leftMargin = ImageUtil.dip2px(context, 1);
		webPrems.rightMargin = ImageUtil.dip2px(context, 1);
		webView.setLayoutParams(webPrems);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置支持DomStorage
		webView.getSettings().setDomStorageEnabled(true);
		// Form data and passwords typed into pages are not stored by the WebView.
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
				// On a 1080-pixel-wide screen, progress 40 gives 1080 * 40 / 100 = 432;
				// multiplying before dividing keeps integer precision.
				ll.width = width * newProgress / 100;
				progressTv.setLayoutParams(ll);
				// 加载中显示进度条，加载完成后隐藏
				if (newProgress > 0 && newProgress < 100) {
					progressTv.setVisibility(View.VISIBLE);
				} else {
					progressTv.setVisibility(View.GONE);
				}
			}
		};
		webView.setWebChromeClient(wvcc);

		linearLayout.addView(webView);

		// Added to the FrameLayout after the web content, so it is drawn over the top edge of it.
		LinearLayout bottomTitle = new LinearLayout(context);
		bottomTitle.setBackgroundColor(0xFFFFFFFF);
		bottomTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		frameLayout.addView(bottomTitle);

	}

	/** 获取屏幕像素宽*/
	private int getScreenPixWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Only an Activity supplies a WindowManager here; any other context yields width 0.
		if ((context instanceof Activity)) {
			WindowManager wm = ((Activity) context).getWindowManager();
			if (null != wm) {
				wm.getDefaultDisplay().getMetrics(dm);
			} else {
				return 0;
			}
		} else {
			return 0;
		}
		return dm.widthPixels;
	}

	// - 为Controller提供最直观的View
	public Button getBackBtn() {
		return backIv;
	}

	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressTv;
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public TitleBarView getBarView() {
		return barView;
	}
}
