/*
 * Shows an exit dialog with ads when the player presses Back, and offers static helpers for
 * banners, interstitials, Chartboost and store links. keydown and showAppsDialog launch this
 * activity and request an interstitial; onCreate lays out a remote WebView, a hidden prompt and
 * Resume, Exit and More buttons. initWeb reads the remote page's text back through a JavaScript
 * prompt to set showapps and the banner and interstitial unit IDs, which the ad helpers prefer
 * over the jieMi result. All state lives in AdApplication's static fields, so AdApplication.ctx
 * must be set before the dialog or its buttons run.
 */
package com.talsaro.crushfruits.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talsaro.integrate.GuideActivity;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class ExitAdActivity extends Activity {

	private static final String TAG = "Chartboost";
	// Static so the WebView error callback can reveal it; each onCreate replaces it with a new
	// view.
	public static TextView tv; // 退出提示文字

	// 系统按钮监听
	public static void keydown(Context ct, int keyCode, KeyEvent event) {
		AdApplication.ctx = ct; // 保存上下文
		// 显示广告处理 键盘 返回
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AdApplication.keyevent = event;
			showAppsDialog();
		}
	}

	// 显示广告
	public static void showAppsDialog() {
		// showExit is true from this activity's onCreate to its onDestroy, so a request while the
		// dialog is open is ignored, interstitial included.
		if (AdApplication.ctx != null) {
			if (!AdApplication.showExit) {
				// 启动退出弹窗
				Intent intent = new Intent(AdApplication.ctx,
						ExitAdActivity.class);
				AdApplication.ctx.startActivity(intent);
				// 显示插屏广告
				showIAd();
			}
		}
	}

	// Loads the remote page in a WebView that is never shown, only to read its text; the result
	// arrives asynchronously, so the unit IDs may still be unset when ads are first requested.
	public static void initWeb(final Context ct) {
		AdApplication.ctx = ct;
		WebView w = new WebView(AdApplication.ctx);
		w.loadUrl(getWZ(AdApplication.ctx) + "");
		// The javascript: URL injected in onPageFinished needs JavaScript enabled to run.
		w.getSettings().setJavaScriptEnabled(true);

		// 读取页面内容: 控制是否显示应用, 或以 "横幅ID|插屏ID" 格式提供广告位ID
		final class MyHandler {
			public void show(String data) {
				// An exact match on this text turns showapps off; any other body turns it on and
				// is parsed as unit IDs.
				if (data.equals("Do you want to exit?")) {
					AdApplication.showapps = false;
				} else {
					AdApplication.showapps = true;
					// Example: "A|B" sets banner A and interstitial B; "|B" splits into two parts
					// and sets only B; "A|" yields one part because split drops trailing empty
					// strings, so nothing changes. Any other count of parts is ignored.
					String[] dataArr = data.split("\\|");
					if (dataArr.length == 2) {
						if (dataArr[0] != null && !dataArr[0].equals("")) {
							AdApplication.bannerAdUnitId = dataArr[0];
						}
						if (dataArr[1] != null && !dataArr[1].equals("")) {
							AdApplication.interstitialAdUnitId = dataArr[1];
						}
					}
				}
			}
		}

		w.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				// Only prompts tagged with the default value "handler" are captured; confirm()
				// completes the prompt and returning true marks it handled, so no prompt dialog
				// appears.
				if ("handler".equals(defaultValue)) {
					if (message != null) {
						new MyHandler().show(message);
					}
					result.confirm();
					return true;
				}
				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}
		});

		w.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// Passes the loaded page's body HTML as the prompt message, which onJsPrompt above
				// routes to MyHandler.
				view.loadUrl("javascript:prompt("
						+ "document.body.innerHTML, 'handler');");
				super.onPageFinished(view, url);
			}
		});
	}

	// Loads the same page without JavaScript or callbacks, so nothing is read back; it only
	// records the context and issues the request.
	public static void initWeb2(final Context ct) {
		AdApplication.ctx = ct;
		WebView w = new WebView(AdApplication.ctx);
		w.loadUrl(getWZ(AdApplication.ctx));
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the flag lets showAppsDialog open the dialog again next time.
		AdApplication.showExit = false;
		super.onDestroy();
	}

	// 创建退出弹窗界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Marks the dialog as open for the guard in showAppsDialog.
		AdApplication.showExit = true;
		this.setTitle("Alert"); // 弹窗名称
		// 创建全局线性布局 用来放置 WebView 和 线性布局
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);

		WebView wv = new WebView(this);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error except one for a market URL hides the WebView and shows the plain
				// exit question instead; tv is assigned later in onCreate, before this UI-thread
				// callback can run.
				if (!failingUrl.contains("market")) {
					view.stopLoading();
					view.clearView();
					view.loadUrl("about:blank");
					view.setVisibility(View.GONE);
					// 显示退出提示文字
					tv.setVisibility(View.VISIBLE);

				} else { // 处理market://跳转
					// A market link the WebView cannot load is handed to the system through
					// ACTION_VIEW, and the ad page is reloaded so the dialog keeps its content.
					view.stopLoading();
					view.loadUrl("about:blank");
					view.loadUrl(getWZ(AdApplication.ctx));
					Uri uri = Uri.parse(failingUrl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					AdApplication.ctx.startActivity(it);
				}
			}
		});
		wv.loadUrl(getWZ(AdApplication.ctx));
		ll.addView(wv);

		LinearLayout ll3 = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ll3.setLayoutParams(lp);
		ll3.setBackgroundColor(Color.WHITE);

		tv = new TextView(this);
		tv.setText("Do you want to exit game?");
		tv.setTextColor(Color.BLACK);
		// Sizes are set in pixels converted from dp by d2p, so the text scales with screen
		// density.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, d2p(AdApplication.ctx, 12));

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(d2p(AdApplication.ctx, 2), d2p(AdApplication.ctx, 8), d2p(AdApplication.ctx, 10), d2p(AdApplication.ctx, 2));
		tv.setLayoutParams(lp2);
		// Hidden until the WebView fails to load.
		tv.setVisibility(View.GONE);
		ll3.addView(tv);
		ll.addView(ll3);

		// 底部功能按钮区域
		LinearLayout ll2 = new LinearLayout(this);
		ll2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll2.setGravity(Gravity.CENTER);
		ll.addView(ll2);

		// Weight 1 on each of the three buttons gives them equal widths in the row.
		Button exitBt = new Button(this);
		// 布局平分
		exitBt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		exitBt.setText("Exit");

		Button resumeBt = new Button(this);
		resumeBt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		resumeBt.setText("Resume");

		Button moreBt = new Button(this);
		moreBt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		moreBt.setText("More");

		// The order of addView calls is the order on screen: Resume, Exit, More.
		ll2.addView(resumeBt);
		ll2.addView(exitBt);
		ll2.addView(moreBt);

		// 继续游戏 关闭activity
		resumeBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only the dialog and returns to the calling activity; showExit is reset in
				// onDestroy.
				ExitAdActivity.this.finish();
			}
		});

		// 点击退出游戏事件 关闭activity并退出进程
		exitBt.setOnClickListener(new OnClickListener() {
			// AdApplication.ctx must be the GuideActivity that opened the dialog, since it is cast
			// to both Activity and GuideActivity and finished before the process ends with
			// System.exit(0).
			@Override
			public void onClick(View v) {
				((Activity) AdApplication.ctx).finish();
				((GuideActivity) AdApplication.ctx).finish();
				System.exit(0);
			}
		});

		// 跳转到商店事件
		moreBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a store search URI piece by piece and opens it with ACTION_VIEW through
				// the stored context.
				String u = "market";
				u += "://";
				u += "search";
				u += "?";
				u += "";
				u += "=";
				u += "";
				u += "";
				Uri uri = Uri.parse(u + "");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				AdApplication.ctx.startActivity(it);
			}
		});

		setContentView(ll);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the dialog can only be left through its buttons; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 拼接网址: 解密后的地址加上包名
	 *
	 * @param ctx
	 * @return
	 */
	public static String getWZ(Context ctx) {
		// The base from jieMi with the key "android" is followed directly by this app's package
		// name.
		String wz = jieMi("", "android");
		String pkg = ctx.getPackageName(); // 获取包名
		wz += "";
		wz += pkg;
		return wz;
	}

	/**
	 * 按密钥逐字符加密
	 *
	 * @param s
	 * @param key
	 * @return
	 */
	public static String jiaMi(String s, String key) {
		// Adds to each char the key char at the same position, cycling through the key; e.g. s =
		// "b", key = "a" gives 98 + 97 = 195. Sums above 0xFFFF are reduced modulo 0xFFFF, and an
		// empty key returns s unchanged.
		String str = "";
		if (key.length() == 0) {
			return s;
		}
		if (!s.equals(null)) {
			for (int i = 0, j = 0; i < s.length(); i++, j++) {
				// Wraps the key index: with a 7-char key, j runs 0 to 6 and then restarts at 0.
				if (j > key.length() - 1) {
					j = j % key.length();
				}
				int ch = s.codePointAt(i) + key.codePointAt(j);
				if (ch > 0xFFFF) {
					ch = ch % 0xFFFF;
				}
				str += (char) ch;
			}
		}
		return str;
	}

	/**
	 * 按密钥逐字符解密
	 *
	 * @param s
	 * @param key
	 * @return
	 */
	public static String jieMi(String s, String key) {
		// Reverses jiaMi by adding 0xFFFF before subtracting the key char so the value stays
		// positive, then reducing modulo 0xFFFF. Continuing the example: (195 + 65535) - 97 =
		// 65633, and 65633 % 65535 = 98, which is "b" again. If s equals the key, decoding is
		// skipped and the empty result is returned.
		String str = "";
		if (key.length() == 0) {
			return s;
		}
		if (!s.equals(key)) {
			for (int i = 0, j = 0; i < s.length(); i++, j++) {
				if (j > key.length() - 1) {
					j = j % key.length();
				}
				int ch = (s.codePointAt(i) + 0xFFFF)
						- key.codePointAt(j);
				if (ch > 0xFFFF) {
					ch = ch % 0xFFFF;
				}
				str += (char) ch;
			}
		}
		return str;
	}

	// Converts dp to whole pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
	// px.
	public static int d2p(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// Adds a standard banner at the top, over the activity's existing content, and loads it at
	// once; the unit ID read by initWeb is used when set, otherwise the jieMi result. Each call
	// adds another AdView.
	public static void showBanner(Activity aty) {
		AdView adView = new AdView(aty);
		adView.setAdSize(AdSize.BANNER);
		if (!AdApplication.bannerAdUnitId.equals("")) {
			adView.setAdUnitId(AdApplication.bannerAdUnitId);
		} else {
			String id = jieMi("", "android");
			adView.setAdUnitId(id);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		aty.addContentView(adView, params);

		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	// Replaces the shared interstitial with a new one and shows it as soon as it loads; a failed
	// load is ignored, so nothing is shown.
	public static void showIAd(Activity act) {
		// 初始化插页广告对象.
		AdApplication.iad = new InterstitialAd(act);
		if (!AdApplication.interstitialAdUnitId.equals("")) {
			AdApplication.iad
					.setAdUnitId(AdApplication.interstitialAdUnitId);
		} else {
			String id = jieMi("", "android");
			AdApplication.iad.setAdUnitId(id);
		}
		final AdRequest adRequest = new AdRequest.Builder().build();
		AdApplication.iad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (AdApplication.iad.isLoaded()) {
					AdApplication.iad.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		AdApplication.iad.loadAd(adRequest);
	}

	// Shows the shared interstitial only if one has finished loading; otherwise it starts a new
	// load through initIAd, which does not show it, so the ad can only appear on a later call.
	public static void showIAd() {
		if (AdApplication.iad != null) {
			if (AdApplication.iad.isLoaded()) {
				AdApplication.iad.show();
			} else {
				initIAd();
			}
		} else {
			initIAd();
		}
	}

	// Preloads into AdApplication.iad with the Application context, so AdApplication.ap must
	// already be set by AdApplication.onCreate.
	public static void initIAd() {
		// 初始化插页广告对象.
		AdApplication.iad = new InterstitialAd(
				AdApplication.ap);
		if (!AdApplication.interstitialAdUnitId.equals("")) {
			AdApplication.iad
					.setAdUnitId(AdApplication.interstitialAdUnitId);
		} else {
			String id = jieMi("", "android");
			AdApplication.iad.setAdUnitId(id);
		}
		final AdRequest adRequest = new AdRequest.Builder().build();
		AdApplication.iad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		AdApplication.iad.loadAd(adRequest);
	}

	// Starts Chartboost for this activity, forwards its onCreate and onStart, and caches an
	// interstitial for the "Leaderboard" location that cbShow later displays, so this must run
	// before cbShow.
	public static void cbInit(Activity act) {
		Chartboost.startWithAppId(act,
				"",
				"");
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate(act);
		Chartboost.onStart(act);
		Chartboost.cacheInterstitial("Leaderboard");
	}

	public static void cbShow() {
		Chartboost.showInterstitial("Leaderboard");
	}

	// Opens the store page for this app's own package through the Application context; NEW_TASK is
	// set because that context is not an Activity. A failed package lookup only prints the stack
	// trace.
	public static void rate() {
		try {
			PackageInfo info = AdApplication.ap
					.getPackageManager()
					.getPackageInfo(AdApplication.ap.getPackageName(),
							0);
			String pkgname = info.packageName;
			Uri uri = Uri.parse("market://details?id=" + pkgname);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AdApplication.ap.startActivity(it);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// Same as rate() but with a caller-supplied context; the NEW_TASK flag is set whatever kind of
	// context is passed.
	public static void rate(Context ctx) {
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			String pkgname = info.packageName;
			Uri uri = Uri.parse("market://details?id=" + pkgname);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(it);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
