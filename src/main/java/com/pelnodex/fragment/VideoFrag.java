/*
 * Hosts a web page in a WebView, opened with the current user's id, and bridges it to the native
 * screen. A loading dialog and a background view stay up until the first page finishes. The
 * hardware back key walks the web history, and a special URL opens the sliding menu. The menu's
 * swipe gesture is on only for the list page. When the page asks for full-screen video, the video
 * view replaces the WebView in its parent, the window goes full screen, and the activity is locked
 * to landscape. When it ends, all of that is reversed.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnodex.activity.MainActt;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.LoadingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.dorverix.ekl.R;

/**
 * 视频模块
 */
public class VideoFrag extends BaseFrag {

    private WebView webView;
    private View bgView;
    private boolean mIsLand = false;
    private OrientationEventListener mOrientationListener;
    private boolean mClick = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private Dialog dialog;
    private Activity mActivity;

    @Override
    protected int loadLayout() {
        return R.layout.frag_video;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void findView(View view) {
        webView = (WebView) view.findViewById(R.id.wv_video);
        bgView = view.findViewById(R.id.view_act_video);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled just before, because the page is loaded here with the user id as a
        // query parameter.
        webView.loadUrl("https://www.app-host.example/serviceapp/?userId=" + ShareUtil.getUId(getActivity()));
        // Dismissed in onPageFinished, so any page load that reaches the end, even one after an
        // error, closes it.
        dialog = LoadingDialog.createDialog(getActivity(), "请稍等下哦...");
        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onPageStarted, which casts it to SlidingFragmentActivity; a host of any other
        // type would throw ClassCastException there.
        mActivity = getActivity();
    }

    @Override
    protected void regListener() {
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 监听android物理按键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each key press once, not on both down and up.
                // Returning true consumes back only while there is web history left.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This URL is never loaded; returning true tells the WebView the app handled it,
                // and the host's menu opens instead.
                if (url.equals("sdh://menu-return.example")) {
                    MainActt ma = (MainActt) getActivity();
                    ma.showMenu();
                    return true;
                } else {
                    Log.i("videourl", url);
                }
                // false lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Full-screen swiping opens the menu only on the list page. Every other page turns
                // the gesture off, so horizontal swipes reach the web content.
                if (url.equals("https://www.app-host.example/serviceapp/index/list?userId=" + ShareUtil.getUId(getActivity()))) {
                    ((SlidingFragmentActivity) mActivity).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    ((SlidingFragmentActivity) mActivity).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the placeholder background once any page has fully loaded.
                bgView.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The menu URL is excluded so that this route neither shows the failure toast nor
                // steps back in history.
                if (!failingUrl.equals("sdh://menu-return.example")) {
                    SystemInfo.toast(getActivity(), "加载失败");
                    webView.goBack();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            private View myView = null;
            private CustomViewCallback myCallback = null;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Full screen and landscape are applied before the check below, so a second
                // request still changes the window even though its view is refused.
                setFullScreen();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIsLand = true;
                mClickLand = false;
                // A custom view is already showing; the new one is reported hidden at once and not
                // attached.
                if (myCallback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The video view takes the WebView's place in the same parent, so it fills the
                // layout slot the page used.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                parent.addView(view);
                myView = view;
                myCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                quitFullScreen();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsLand = false;
                mClickPort = false;
                // Runs only if a view was attached. The stored callback is told once, then cleared
                // so a later show is accepted again.
                if (myView != null) {
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(webView);
                    myView = null;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Gives the fragment's root focus, so it gets back-key events even when the WebView itself
        // has no focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on; portrait and any other orientation turn it off.
        if (isScreenChange()) {
            setFullScreen();
        } else {
            quitFullScreen();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // Clears only the FLAG_FULLSCREEN bit and keeps all other window flags as they were.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        // Also clears FLAG_LAYOUT_NO_LIMITS, so the window's layout is bounded by the screen
        // decorations again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 判断当前屏幕是否为横屏
     */
    public boolean isScreenChange() {
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // Only ORIENTATION_LANDSCAPE returns true; portrait and undefined orientations both return
        // false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }
}
