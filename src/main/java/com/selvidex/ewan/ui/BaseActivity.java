/*
 * Base class for the app's full-screen activities. In onCreate it decides whether the screen has a
 * notch, and it keeps the navigation bar hidden across lifecycle and focus changes. It also offers
 * helpers for toasts, view visibility, dialogs, a loading indicator, the keyboard and closing.
 * isNotchScreen is set in onCreate and read by setWindowFeature, so a subclass must call
 * super.onCreate before setWindowFeature. Most UI helpers post their work with runOnUiThread, so
 * they can be called from any thread.
 */
package com.selvidex.ewan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.mibetia.superh5sdk.utils.ToastUtils;

import com.selvidex.ewan.R;
import com.brinedor.ewan.utils.GameUtils;
import com.brinedor.ewan.utils.LogUtils;
import com.brinedor.ewan.utils.ManifestInfo;
import com.brinedor.ewan.utils.NotchUtil;

/**
 * <p>文件描述：Activity基类<p>
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = LogUtils.makeLogTag("BaseActivity");

    /**
     * True only when the manifest flag allows it and NotchUtil reports a notch. The flag counts as
     * true when the meta-data entry is absent.
     */
    protected boolean isNotchScreen;//是否是齐刘海屏幕

    private GameLoading mLoading;//Loading

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**判断是否需要刘海屏适配*/
        isNotchScreen = ManifestInfo.getMetaBoolean(this, "ENABLE_NOTCH_COMPAT", true)
                && NotchUtil.isNotchScreen(this);
        LogUtils.w(TAG, "onCreate: isNotchScreen = " + isNotchScreen);

        // Every activity starts full screen; setWindowFeature later removes this flag on notched
        // screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 通用窗口特性设置
     */
    protected void setWindowFeature() {
        // On a notched screen the fullscreen flag is cleared, and fitsSystemWindows pads the
        // content below the cutout. Otherwise the content is drawn underneath the cutout.
        LogUtils.w(TAG, "setWindowFeature: isNotchScreen = " + isNotchScreen);
        // 全面屏设置
        if (isNotchScreen) {
            /**清除全屏*/
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            /**隐藏底部导航栏*/
            hideNavigationBar();

            /**内容会调整padding，increase padding on the top of following views by notch's height.*/
            getWindow().getDecorView().setFitsSystemWindows(true);
        } else {
            /**内容会被齐刘海屏覆盖*/
            getWindow().getDecorView().setFitsSystemWindows(false);
        }
    }

    @Override
    protected void onStart() {
        // The bar is hidden again in onStart, onResume and when focus returns, because the system
        // can clear these flags when the activity is left or the bars are revealed.
        super.onStart();
        /**隐藏底部导航栏*/
        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**隐藏底部导航栏*/
        hideNavigationBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained; losing focus, for example to a dialog, leaves the flags
        // untouched.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    /**
     * 隐藏底部导航栏
     */
    protected void hideNavigationBar() {
        // The IMMERSIVE flags exist only from KITKAT. Older versions get LOW_PROFILE instead,
        // where a touch brings the bar back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * 退出
     */
    protected void exit() {
        // The launcher is brought to the front first so the user lands on the home screen before
        // the process is killed.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg, boolean isLong) {
        ToastUtils.showToast(this, msg, isLong);
    }

    /**
     * 显示View
     *
     * @param view
     */
    protected void showView(final View view) {
        // A null view is ignored. Otherwise the change is posted to the UI thread.
        if (view == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 隐藏View
     *
     * @param view
     */
    protected void hideView(final View view, final boolean isGone) {
        if (view == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isGone true removes the view from layout; false hides it but keeps its space.
                view.setVisibility(isGone ? View.GONE : View.INVISIBLE);
            }
        });
    }

    /**
     * 单按钮Dialog（默认标题）
     */
    protected void showOneBtnDialog(String msg, String btnText, DialogInterface.OnClickListener listener) {
        // Passing null left text and listener into the six-argument overload produces a dialog
        // with only the positive button.
        showTwoBtnDialog(getString(R.string.app_dialog_title), msg, null, null, btnText, listener);
    }

    /**
     * 单按钮Dialog
     */
    protected void showOneBtnDialog(String title, String msg, String btnText, DialogInterface.OnClickListener listener) {
        showTwoBtnDialog(title, msg, null, null, btnText, listener);
    }

    /**
     * 双按钮Dialog（默认样式）
     */
    protected void showTwoBtnDialog(String msg, String rightBtnText, DialogInterface.OnClickListener rightListener) {
        // The default left button only dismisses the dialog.
        showTwoBtnDialog(getString(R.string.app_dialog_title), msg, getString(R.string.app_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, rightBtnText, rightListener);
    }

    /**
     * 双按钮Dialog
     */
    protected void showTwoBtnDialog(String msg, String leftBtnText, DialogInterface.OnClickListener leftListener,
                                    String rightBtnText, DialogInterface.OnClickListener rightListener) {
        showTwoBtnDialog(getString(R.string.app_dialog_title), msg, leftBtnText, leftListener, rightBtnText, rightListener);
    }

    /**
     * 双按钮Dialog
     */
    protected void showTwoBtnDialog(final String title, final String msg,
                                    final String leftBtnText, final DialogInterface.OnClickListener left,
                                    final String rightBtnText, final DialogInterface.OnClickListener right) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle(title);
                builder.setMessage(msg);
                // The negative button is added only when both its text and listener are present.
                // The positive button is always passed to the builder.
                if(!TextUtils.isEmpty(leftBtnText) && left != null){
                    builder.setNegativeButton(leftBtnText, left);
                }
                builder.setPositiveButton(rightBtnText, right);
                // The dialog cannot be cancelled, so back presses and outside touches do not close
                // it and one of its buttons must be used.
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }

    protected void showLoading() {
        showLoading(null);
    }

    protected void showLoading(final String msg) {
        // Nothing happens when GameUtils.isActivityValid rejects this activity.
        if (!GameUtils.isActivityValid(BaseActivity.this)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing indicator is reused, so msg applies only when one is created.
                // showLoading("A") then showLoading("B") without hideLoading still shows "A".
                if (null == mLoading) {
                    mLoading = new GameLoading.Builder(BaseActivity.this).setContent(msg).create();
                }
                mLoading.show();
            }
        });
    }

    protected void hideLoading() {
        if (!GameUtils.isActivityValid(this)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mLoading && mLoading.isShowing()) {
                    // Dropping the reference after dismissing makes the next showLoading build a
                    // fresh indicator with its own text. An indicator that exists but is not
                    // showing is kept.
                    mLoading.dismiss();
                    mLoading = null;
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeypad() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开、禁止输入法弹出显示
     *
     * @param show
     */
    protected void setShowKeyboardEnable(boolean show) {
        // The | operator binds tighter than ?:, so STATE_HIDDEN joins only ADJUST_NOTHING; show
        // true gives ADJUST_PAN alone.
        getWindow().setSoftInputMode(show ?
                                             WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN :
                                             WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                                                     | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 销毁自己
     */
    protected void finishSelf() {
        // Returns at once if the activity is already finishing; otherwise finish is posted to the
        // UI thread.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
