/*
 * Robolectric tests of the login screen: its form, the sign-in platform list, registration
 * handoff, ShareSDK errors, and logins against a MemberServer on port 8089, the port API_HOST
 * names. Replies arrive on a DDHttp worker thread and are posted to the main looper, so waitFor
 * sleeps and idles that looper until the expected effect shows. Tests that start a server stop it
 * afterwards.
 */
package com.alsavo.app.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import cn.sharesdk.framework.*;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.NetCode;
import com.alsavo.server.MemberServer;
import com.alsavo.ui.context.DDUserSharePreference;
import com.google.gson.JsonParser;
import com.zenbefen.android.app3251.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LoginActivity activity;
	private MemberServer server;

	/**
	 * A fresh LoginActivity per test, taken through create, start and resume; tests may call start
	 * again to rebuild it.
	 */
	@Before
	public void start() {
		activity = Robolectric.setupActivity(LoginActivity.class);
	}

	/**
	 * Frees port 8089 for the next test; tests that start no server leave the field null.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Builds the row straight from the adapter, so it can be checked without laying out the
	 * ListView.
	 */
	private View row(int position) {
		ListView list = activity.findViewById(R.id.list_view);
		return list.getAdapter().getView(position, null, list);
	}

	private void login(String name, String password) {
		((EditText) activity.findViewById(R.id.et_username)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * Polls up to 200 times at 25 ms, about five seconds, running queued main-looper tasks each
	 * round. Fails if the condition is still false at the end.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Reads one field of the user JSON that the activity saved in the "user" preferences.
	 */
	private static String saved(String key) {
		String user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("user", null);
		return JsonParser.parseString(user).getAsJsonObject().get(key).getAsString();
	}

	@Test
	public void startsWithFormAndPlatformList() {
		View sina = row(0);
		assertEquals("登录", activity.getActionBar().getTitle());
		assertEquals(View.GONE, activity.findViewById(R.id.coverlayer_layout).getVisibility());
		// With the stock config only SinaWeibo and QQ are listed; the next test shows a third row
		// appears once WeChat is configured.
		assertEquals(2, ((ListView) activity.findViewById(R.id.list_view)).getCount());
		assertEquals("新浪微博", ((TextView) sina.findViewById(R.id.tv_name)).getText());
		assertEquals(R.drawable.user_icon_weibo_2x, shadowOf(((ImageView) sina.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.user_login_sina_selector, shadowOf(sina.getBackground()).getCreatedFromResId());
		assertEquals("QQ", ((TextView) row(1).findViewById(R.id.tv_name)).getText());
	}

	@Test
	public void configWithWechatSecretAddsWechat() {
		// Changes the shared static config, then rebuilds the activity so its list reflects the
		// change.
		DDConfig.appConfig.shareKey.wxAppSecret = "secret";
		DDConfig.appConfig.shareKey.wxLogin = true;
		start();
		assertEquals("微信", ((TextView) row(2).findViewById(R.id.tv_name)).getText());
	}

	@Test
	public void registerThenReturnWithTokenOpensUserCenter() {
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(activity.isFinishing());
		Intent register = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserRegisterActivity.class.getName(), register.getComponent().getClassName());
		// Returning from registration with no saved token starts nothing; after saveToken the same
		// result opens UserCenterActivity.
		shadowOf(activity).receiveResult(register, 0, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		DDUserSharePreference.getSp().saveToken("token");
		shadowOf(activity).receiveResult(register, 0, null);
		assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void canAuthorizeAndShareSdkError() {
		// Under the stock config SinaWeibo counts as authorizable and Wechat does not, though the
		// stub ShareSDK registers both.
		assertTrue(LoginActivity.canAuthorize("SinaWeibo"));
		assertFalse(LoginActivity.canAuthorize("Wechat"));
		Platform sina = ShareSDK.getPlatform(activity, "SinaWeibo");
		((ListView) activity.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		// A ShareSDK error must toast "认证失败:" plus its message and leave the Sina platform with no
		// user id.
		activity.onError(sina, 0, new Throwable("用户拒绝"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("认证失败:用户拒绝"));
		assertNull(sina.getDb().getUserId());
	}

	@Test
	public void emptyFieldsAreNotSent() {
		// A blank name, then a blank password: each only toasts, and no progress dialog ever
		// opens.
		login("", "1");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("zhangsan", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void passwordLogin() throws Exception {
		// The server must be up before the click, because the request leaves as soon as login
		// runs.
		server = new MemberServer(8089, "stubs/members.txt");
		login("zhangsan", "123456");
		waitFor(activity::isFinishing);
		// Success stores the token of the saved user JSON, marks the platform "shouji" and
		// broadcasts ACTION_USER_INFO.
		assertEquals(saved("accessToken"), DDUserSharePreference.getSp().getToken());
		assertEquals("shouji", DDUserSharePreference.getSp().getLoginPlat());
		assertEquals(DDConstants.ACTION_USER_INFO, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		server = new MemberServer(8089, "stubs/members.txt");
		login("lisi", "123456");
		// The server's 401 message must appear as a toast, with the screen left open and no token
		// saved.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(DDUserSharePreference.getSp().getToken());
	}

	@Test
	public void serverDownShowsNetworkError() throws Exception {
		// No server runs here, so the connection fails, DDHttp passes null, and the NET_ERROR text
		// must appear.
		login("zhangsan", "123456");
		waitFor(() -> NetCode.NET_ERROR.codeStr.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void platformLoginReachesSameMemberAgain() throws Exception {
		server = new MemberServer(8089, "stubs/members.txt");
		String firstId = null;
		// Signs in with Sina twice against one server, with start() rebuilding the activity
		// between passes. The stub account id is the same both times and the server keys members
		// by platform and id, so both logins must reach one member.
		for (int i = 0; i < 2; i++, start()) {
			((ListView) activity.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
			waitFor(activity::isFinishing);
			assertTrue(ShadowToast.showedToast("认证成功"));
			assertEquals("sina", DDUserSharePreference.getSp().getLoginPlat());
			assertEquals(saved("accessToken"), DDUserSharePreference.getSp().getToken());
			// On pass one firstId is null, so saved("id") is compared with itself and stored. On
			// pass two the stored id must equal the new one.
			assertEquals(firstId == null ? saved("id") : firstId, firstId = saved("id"));
		}
	}
}
