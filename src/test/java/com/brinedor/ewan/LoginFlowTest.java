/*
 * Follows the page's calls end to end. The JS2AndroidClient registered as H5SdkListener starts
 * LoginActivity for result. The test builds that activity from the recorded intent, clicks its
 * views and dialogs, and parses the JSON the page gets from the last javascript:onLogin(...) URL.
 * Results carry code 0 from the left button, 1 with a failure message from the right, and 2 from
 * the center button or back, plus userName, userId, token and areaId. The chosen account and the
 * area id entered by a double tap on the logo also reach the result.
 */
package com.brinedor.ewan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.mibetia.superh5sdk.open.JS2AndroidClient;
import cn.mibetia.supersdk.channel.LoginActivity;
import cn.mibetia.supersdk.channel.internal.LoadResources;
import cn.mibetia.supersdk.channel.internal.MD5;

import com.selvidex.ewan.R;
import com.selvidex.ewan.ui.GameWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's login and switchAccount calls, from the game screen through LoginActivity and back. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Set up for each test: the game activity, the shadow of its WebView and the bridge object the
     * page calls.
     */
    private EwanGameActivity game;
    private ShadowWebView web;
    private JS2AndroidClient page;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(EwanGameActivity.class).setup().get();
        // idle runs what is due now, then two seconds of looper time let the splash end and init
        // run, after which the bridge is registered.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        GameWebView view = (GameWebView) game.findViewById(R.id.ewan_game_webview);
        web = shadowOf((WebView) view.getView());
        page = (JS2AndroidClient) web.getJavascriptInterface("H5SdkListener");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the page's call and opens the LoginActivity that it started for result. */
    private LoginActivity open(boolean switchAccount) {
        if (switchAccount) {
            page.switchAccount("onLogin");
        } else {
            page.login("onLogin");
        }
        // The page's call started LoginActivity for result from the game activity; the shadow
        // hands back that intent.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        // LOGIN_TYPE_TAG is 0 for login and 1 for switch account; the default of -1 fails the
        // check if the extra is missing.
        assertEquals(switchAccount ? 1 : 0, intent.getIntExtra(LoginActivity.LOGIN_TYPE_TAG, -1));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private JSONObject pageResult() throws Exception {
        // Idles first so that any posted work delivering the result has run before the URL is
        // read.
        idle();
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onLogin(") && url.endsWith(")"));
        // Strips "javascript:onLogin(" and the closing ")" to leave the JSON argument.
        return new JSONObject(url.substring("javascript:onLogin(".length(), url.length() - 1));
    }

    private static View view(LoginActivity login, int id) {
        return login.findViewById(id);
    }

    private static String username(LoginActivity login) {
        return ((TextView) view(login, LoadResources.id.ewan_supersdk_activity_login_username_et)).getText().toString();
    }

    private static AlertDialog chooseAccount(LoginActivity login, int index) {
        view(login, LoadResources.id.ewan_supersdk_activity_switch_accout_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(index);
        return dialog;
    }

    /**
     * Rebuilds the expected userId. "Ewan10000" has nine characters, so concat is
     * "1000010000Ewan10000" (19 characters) plus all 32 hex digits of its MD5, 51 in total.
     * "Ewan10060(32位)" is longer, so concat is "1000010000Ewan10060" plus md5.substring(19), 13
     * digits, 32 in total.
     */
    private static String expectedUserId(String name) {
        String concat = "10000" + "10000" + name.substring(0, Math.min(9, name.length()));
        String md5 = MD5.toMD5(concat);
        return name.length() > 9 ? concat + md5.substring(concat.length()) : concat + md5;
    }

    /** Two taps under 500 ms apart, after a pause so the first one is not fast. */
    private static AlertDialog doubleTapTopLogo(LoginActivity login) throws InterruptedException {
        View logo = view(login, LoadResources.id.ewan_supersdk_activity_login_top_logo_iv);
        Thread.sleep(600);
        logo.performClick();
        Thread.sleep(50);
        logo.performClick();
        // The second, fast tap is the one that opens the area id dialog returned here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void layoutHasEveryViewThatLoadResourcesLooksUp() throws Exception {
        LoginActivity login = open(false);
        for (java.lang.reflect.Field f : LoadResources.id.class.getFields()) {
            // Every public int in LoadResources.id must match a view in the inflated layout; the
            // field name is the failure message.
            assertTrue(f.getName(), view(login, f.getInt(null)) != null);
        }
        assertTrue(((android.widget.ImageView) view(login, LoadResources.id.ewan_supersdk_activity_login_top_logo_iv)).getDrawable() != null);
        assertTrue(((TextView) view(login, LoadResources.id.ewan_supersdk_activity_sdkversion)).getText().toString().startsWith("版本ID："));
    }

    @Test
    public void sureGivesThePageTheLoginAndTheChoiceIsKept() throws Exception {
        LoginActivity login = open(false);
        AlertDialog dialog = chooseAccount(login, 0);
        // Item 0 of the account list is labelled "Ewan10000".
        assertEquals("Ewan10000", shadowOf(dialog).getItems()[0].toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the choice writes the account name into the username field.
        assertEquals("Ewan10000", username(login));
        view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn).performClick();
        JSONObject result = pageResult();
        assertEquals(0, result.getInt("code"));
        assertEquals("Ewan10000", result.getString("userName"));
        // userId follows expectedUserId, and token is "10000" followed by "10000".
        assertEquals(expectedUserId("Ewan10000"), result.getString("userId"));
        assertEquals("1000010000", result.getString("token"));
        // areaId is empty when none was entered, unlike confirming an empty entry, which gives
        // "0".
        assertEquals("", result.getString("areaId"));
        assertTrue(login.isFinishing());

        login = open(false);
        chooseAccount(login, 60).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The field keeps the "(32位)" label, while userName below is its first nine characters,
        // "Ewan10060".
        assertEquals("Ewan10060(32位)", username(login));
        view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn).performClick();
        result = pageResult();
        assertEquals("Ewan10060", result.getString("userName"));
        assertEquals(expectedUserId("Ewan10060(32位)"), result.getString("userId"));
        // A name longer than nine characters gives a userId of exactly 32 characters.
        assertEquals(32, result.getString("userId").length());

        // A new LoginActivity shows the last confirmed account, so the choice outlives the
        // activity that made it.
        assertEquals("Ewan10060(32位)", username(open(false)));
    }

    @Test
    public void cancelRollsTheAccountChoiceBack() {
        LoginActivity login = open(false);
        String before = username(login);
        AlertDialog dialog = chooseAccount(login, 42);
        // The negative button puts back the username from before the choice.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, username(login));
        view(login, LoadResources.id.ewan_supersdk_activity_switch_accout_btn).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // On reopening the list, item 42 is not checked, so the pending choice was dropped too.
        assertFalse(again.getListView().getCheckedItemPosition() == 42);
    }

    @Test
    public void cancelFailAndBackReachThePage() throws Exception {
        // The center button sends code 2.
        view(open(false), LoadResources.id.ewan_supersdk_activity_login_center_btn).performClick();
        assertEquals(2, pageResult().getInt("code"));

        view(open(false), LoadResources.id.ewan_supersdk_activity_login_right_btn).performClick();
        JSONObject fail = pageResult();
        assertEquals(1, fail.getInt("code"));
        assertEquals("登入失败", fail.getString("msg"));

        LoginActivity login = open(false);
        // onKeyDown handles back by returning true, sending code 2 and finishing the activity.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, pageResult().getInt("code"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void doubleTapOnTheTopLogoSetsTheAreaId() throws Exception {
        LoginActivity login = open(false);
        AlertDialog dialog = doubleTapTopLogo(login);
        assertEquals("请输入AreaId", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText("12,3");
        // The text "12,3" is passed through as typed, comma included.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        TextView areaId = (TextView) view(login, LoadResources.id.ewan_supersdk_activity_login_areaid_tv);
        assertEquals("AreaId = 12,3", areaId.getText().toString());
        // The area id label shows once a value is set.
        assertEquals(View.VISIBLE, areaId.getVisibility());
        view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn).performClick();
        assertEquals("12,3", pageResult().getString("areaId"));
    }

    @Test
    public void emptyAreaIdGivesZero() throws Exception {
        LoginActivity login = open(false);
        // Confirming with nothing typed leaves the label hidden and sends "0" as areaId.
        doubleTapTopLogo(login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, view(login, LoadResources.id.ewan_supersdk_activity_login_areaid_tv).getVisibility());
        view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn).performClick();
        assertEquals("0", pageResult().getString("areaId"));
    }

    @Test
    public void switchAccountUsesItsLabelsAndReachesThePage() throws Exception {
        LoginActivity login = open(true);
        assertEquals("切换成功", ((TextView) view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn)).getText().toString());
        assertEquals("取消切换", ((TextView) view(login, LoadResources.id.ewan_supersdk_activity_login_center_btn)).getText().toString());
        assertEquals("切换失败", ((TextView) view(login, LoadResources.id.ewan_supersdk_activity_login_right_btn)).getText().toString());
        view(login, LoadResources.id.ewan_supersdk_activity_login_left_btn).performClick();
        JSONObject result = pageResult();
        assertEquals(0, result.getInt("code"));
        // userName is the first nine characters of whatever name the field holds.
        assertEquals(username(login).substring(0, Math.min(9, username(login).length())), result.getString("userName"));
    }
}
