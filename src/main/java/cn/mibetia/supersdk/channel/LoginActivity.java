/*
 * Shows a test login screen that fills in a username from a generated list of accounts, builds a
 * user id from it, and reports the outcome through SuperThirdSdk's login listener. onCreate reads
 * the login type from the intent and inflates the layout through ids that LoadResources.init must
 * already have resolved, then wires the buttons and top logo to onClick. The confirm button runs
 * SuperSdkUtil.unionLogin and reports success or failure, while the cancel, fail and back paths
 * report at once and finish with result code REQUEST_CODE_LOGIN. A non-zero login type relabels
 * the buttons for account switching, and in that mode the cancel, fail and login-failure paths do
 * not call the listener.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.internal.ClikTimeUtil;
import cn.mibetia.supersdk.channel.internal.LoadResources.id;
import cn.mibetia.supersdk.channel.internal.LoadResources.layout;
import cn.mibetia.supersdk.channel.internal.MD5;
import cn.mibetia.supersdk.channel.internal.StringUtil;
import cn.mibetia.supersdk.channel.open.SuperSdkUtil;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.open.SuperLogin;

import java.util.regex.Pattern;

/**
 * 登录界面
 */

public class LoginActivity extends Activity implements View.OnClickListener  {

	protected static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * 登录类型 标签
	 */
	public static final String LOGIN_TYPE_TAG = "LOGIN_TYPE_TAG";
	public static final int REQUEST_CODE_LOGIN = 2492;

	/**
	 * Static so the chosen account carries over to later instances; it changes only when a login
	 * succeeds, by copying selectIndexTmp.
	 */
	private static int accountIndex = 0;

	public static final String INTENT_ACTIVE = "intent_active";

	private RelativeLayout rootLayout;
	private ImageView topLogoIv;
	private ImageView bottomLogoIv;
	private TextView usernameEt;
	private TextView pwdEt;
	private TextView sdkVersionTv;
	private TextView areaIdTv;

	private Button sureBtn;
	private Button cancelBtn;
	private Button failBtn;
	private Button switchAccountBtn;
	/**
	 * 默认为普通登录
	 */
	private int loginType = 0;

	/**
	 * 当前展示的账号切换弹框选中的item id
	 */
	private int selectIndexTmp = accountIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootLayout =(RelativeLayout) LayoutInflater.from(this).inflate(
				layout.ewan_supersdk_login_activity, null, false);
		setContentView(rootLayout);
		loginType = getIntent().getIntExtra(LOGIN_TYPE_TAG, 0);
		initComponents();
		setListener();
	}

	protected void initComponents() {
		accountItems = getAccountItems();
		// Empty means onSuccess leaves the login's area id as it is.
		customAreaId = "";

		usernameEt = (TextView) rootLayout.findViewById(id.ewan_supersdk_activity_login_username_et);
		pwdEt = (TextView) rootLayout.findViewById(id.ewan_supersdk_activity_login_pwd_et);
		sdkVersionTv = (TextView) rootLayout.findViewById(id.ewan_supersdk_activity_sdkversion);
		areaIdTv = (TextView) rootLayout.findViewById(id.ewan_supersdk_activity_login_areaid_tv);

		sureBtn = (Button) rootLayout.findViewById(id.ewan_supersdk_activity_login_left_btn);
		cancelBtn = (Button) rootLayout.findViewById(id.ewan_supersdk_activity_login_center_btn);
		failBtn = (Button) rootLayout.findViewById(id.ewan_supersdk_activity_login_right_btn);
		switchAccountBtn = (Button) rootLayout.findViewById(id.ewan_supersdk_activity_switch_accout_btn);
		
		topLogoIv = (ImageView) rootLayout.findViewById(id.ewan_supersdk_activity_login_top_logo_iv);
		bottomLogoIv = (ImageView) rootLayout.findViewById(id.ewan_supersdk_activity_login_bottom_logo_iv);
		
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横向显示
			bottomLogoIv.setVisibility(View.GONE);
		}

		usernameEt.setText("Ewan" + SuperThirdSdk.getInstance().getInitInfo().getAppId());
		pwdEt.setText("ew" + SuperThirdSdk.getInstance().getInitInfo().getAppId());

		// Replaces the text set above with the account at accountIndex, so index 0 shows
		// "Ewan10000".
		usernameEt.setText(accountItems[accountIndex].toString());

		sdkVersionTv.setText("版本ID：" + SuperSdkUtil.getSuperSdkVersionCode() + "(min:" + SuperSdkUtil.getSuperSdkMinVersion() + ")");

		if (loginType != 0) {
			sureBtn.setText("切换成功");
			cancelBtn.setText("取消切换");
			failBtn.setText("切换失败");
		}
	}

	private CharSequence[] accountItems;						// 可切换账号列表(展示到选择框)
	private static final int INDEX_50 = 50;
	private static final int ACCOUNTNUM = 100;    				// 可切换账户数量

	// 账号：Ewan10000、Ewan10001 ... Ewan10099
	private CharSequence[] getAccountItems() {
		final String[] items = new String[ACCOUNTNUM];
		for (int k = 0; k < ACCOUNTNUM; k++) {
			if (k < INDEX_50) {
				items[k] = "Ewan" + (10000 +k);
			} else {
				items[k] = "Ewan" + (10000 +k) + "(32位)";
			}
		}
		return items;
	}

	private void setListener() {
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		failBtn.setOnClickListener(this);
		switchAccountBtn.setOnClickListener(this);

		topLogoIv.setOnClickListener(this);
	}

	private String customAreaId;

	@Override
	public void onClick(View v) {
		if (v.equals(sureBtn)) {
			String newUsername = usernameEt.getText().toString();
			String userId = "";
			String userBindPhone = "";
			String mRoleId = "20190101";
			// 用户名超过9位时截断，userId 用MD5补齐
			if (newUsername.length() > 9) {
				// Cuts to nine characters, so "Ewan10050(32位)" becomes "Ewan10050"; the user id
				// then overwrites the start of the 32-digit hex digest with concat_msg, so a
				// 20-character concat_msg gives those 20 characters plus the last 12 digest
				// digits.
				newUsername = newUsername.substring(0, 9);
				String concat_msg = SuperThirdSdk.getInstance().getThirdPartnerId()
						+ SuperThirdSdk.getInstance().getInitInfo().getAppId() + newUsername;
				userId = MD5.toMD5(concat_msg);
				userId = concat_msg + userId.substring(concat_msg.length());
			} else {
				String concat_msg = SuperThirdSdk.getInstance().getThirdPartnerId()
						+ SuperThirdSdk.getInstance().getInitInfo().getAppId() + newUsername;
				// Names of nine characters or fewer keep the whole concat_msg followed by all 32
				// hex digits of its MD5.
				userId = concat_msg + MD5.toMD5(concat_msg);
			}

			SuperLogin sLogin = new SuperLogin(userId, newUsername, 0, userBindPhone, true,
					null, SuperThirdSdk.getInstance().getInitInfo().getAppId() + SuperThirdSdk.getInstance().getInitInfo().getAppId(),
					true, mRoleId);

			SuperSdkUtil.setLogin(this, sLogin);
			SuperSdkUtil.unionLogin(this, sLogin, new SuperUnionLoginListener() {

				@Override
				public void onSuccess(SuperLogin login) {
					accountIndex = selectIndexTmp;						// 登录成功之后 更新之前的选择选项

					// Set by the AreaId dialog; a blank entry there stores "0", which is not empty
					// and so is still applied here.
					if (!StringUtil.isEmpty(customAreaId)) {
						login.setAreaId(customAreaId);
						Log.e(TAG, "Login areaId = " + customAreaId);
					}

					// 联合登陆成功
					finish();
					// finish() only schedules closing, so this callback goes on and the listener
					// is still told; switch mode reports onSwitchAccountSuccess instead of
					// onLoginSuccess.
					if (SuperThirdSdk.getInstance().getLoginListener() != null) {
						if (loginType == 0) {
							SuperThirdSdk.getInstance().getLoginListener().onLoginSuccess(login);
						} else {
							SuperThirdSdk.getInstance().getLoginListener().onSwitchAccountSuccess(login);
						}
					}
				}

				@Override
				public void onFail(String msg) {
					// In switch mode a failure is not passed to the listener; in both modes the
					// activity closes with REQUEST_CODE_LOGIN as its result code.
					if (loginType == 0 && SuperThirdSdk.getInstance().getLoginListener() != null) {
						SuperThirdSdk.getInstance().getLoginListener().onLoginFail(msg);
					}
					setResult(REQUEST_CODE_LOGIN);
					finish();
				}
			});
		} else if (v.equals(cancelBtn)) {
			if (loginType == 0 && SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener().onLoginCancel();
			}
			setResult(REQUEST_CODE_LOGIN);
			finish();
		} else if (v.equals(failBtn)) {
			if (loginType == 0 && SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener().onLoginFail("登入失败");
			}
			setResult(REQUEST_CODE_LOGIN);
			finish();
		} else if (v.equals(switchAccountBtn)) {
			final int tmpselect = selectIndexTmp;					// 暂存住选中item id
			// The dialog's choice reaches the username field only on confirm; cancel puts back the
			// index saved in tmpselect.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择用户帐号")
					.setSingleChoiceItems(accountItems, selectIndexTmp, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							selectIndexTmp = which;
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							selectIndexTmp = tmpselect;				// 恢复至切换前 选中Item Id
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Skips the text update when the field already shows the chosen
							// account.
							if (!usernameEt.getText().toString().equals(accountItems[selectIndexTmp].toString())) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										usernameEt.setText(accountItems[selectIndexTmp].toString());
									}
								});

							}
						}
					}).show();

		} else if (v.equals(topLogoIv) && ClikTimeUtil.isFastDoubleClick()) {
			// Reached only when isFastDoubleClick finds this tap within 500 ms of an earlier
			// recorded tap; that call does not update the stored time, so the second check in
			// onTopLogoIvClick also passes and two quick taps open the dialog.
			onTopLogoIvClick();
		}
	}

	private void onTopLogoIvClick() {
		if (ClikTimeUtil.isFastDoubleClick()) {
			showAreaIdEditDialog();
		}
	}

	private void showAreaIdEditDialog() {
		final EditText et = new EditText(LoginActivity.this);
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setTitle("请输入AreaId")
				.setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A non-empty entry is stored and shown in areaIdTv; an empty one stores
						// "0" and hides the label.
						final String inputId = et.getText().toString();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!StringUtil.isEmpty(inputId)) {
									customAreaId = inputId;
									areaIdTv.setText("AreaId = " + customAreaId);
									areaIdTv.setVisibility(View.VISIBLE);
								} else {
									customAreaId = "0";
									areaIdTv.setText("");
									areaIdTv.setVisibility(View.GONE);
								}
							}
						});
					}
				})
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Accepts three forms: digits only ("12"), digits comma digits ("12,3"), or digits comma
	 * digits dollar digits ("12,3$4"); Pattern.matches needs the whole string to match, so
	 * "12,3$", "12,,3" and "1,2,3" are rejected.
	 */
	protected boolean isValidAreaId(String areaId) {
		if (StringUtil.isEmpty(areaId)){
			return false;
		}
		boolean result = false;
		if (areaId.contains(",")) {
			if (areaId.contains("$")) {
				//大区id,子区id$线路id
				result = Pattern.matches("^[\\d]+(,\\d+)(\\$\\d+)", areaId);
			} else {
				//大区id,子区id
				result = Pattern.matches("^[\\d]+(,\\d+)?$", areaId);
			}
		} else {
			//字符串必须是一个数字
			result = Pattern.matches("^\\d+$", areaId);
		}
		return result;
	}

	/**
	 * back键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports onLoginCancel in both login modes, unlike the cancel button; repeat events from
		// holding the key go to the default handling instead.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getRepeatCount() == 0) { // EVENT长按会无限触发
				if (SuperThirdSdk.getInstance().getLoginListener() != null) {
					SuperThirdSdk.getInstance().getLoginListener().onLoginCancel();
				}
				setResult(REQUEST_CODE_LOGIN);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
