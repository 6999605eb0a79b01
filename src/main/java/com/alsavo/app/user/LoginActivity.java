/*
 * Shows a login screen that accepts a username and password or a third-party platform account, and
 * on success stores the returned user, its access token and a login platform mark in
 * DDUserSharePreference before closing. onCreate inflates the layout, wires the platform list's
 * click handler, initialises sharing and calls loadData, which builds DDLoginPlatBean rows from
 * the platforms ShareUtils reports. A platform click records the entry in tempPlatInfoBean and
 * calls showUser, so the result returns through this activity's PlatformActionListener methods.
 * onComplete swaps in a second listener, calls showUser again, and posts the platform user's id,
 * name and icon to member/login; login posts the same endpoint with typed credentials.
 */
package com.alsavo.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alsavo.app.base.BaseActivity;
import com.alsavo.app.share.ShareUtils;
import com.alsavo.commons.bean.DDLoginPlatBean;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDSharekey;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.NetCode;
import com.alsavo.http.RequestParams;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDAlert;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.DDCoverLayer;
import com.alsavo.utils.DDStringUtils;
import com.alsavo.utils.DDSystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener {

	/**
	 * Marks that key platIcons and are compared with DDLoginPlatBean.mark; for third-party logins
	 * the clicked mark is also sent as platformType and saved as the login platform.
	 */
	private static final String PLATFORM_PHONE = "shouji";
	private static final String PLATFORM_SINA = "sina";
	private static final String PLATFORM_TX_WEIBO = "txweibo";
	private static final String PLATFORM_QQ = "qq";
	private static final String PLATFORM_WECHAT = "wechat";
	
	@InjectByName
	private Button btn_login;
	@InjectByName
	private Button btn_register;

	/**
	 * Pairs a list icon with the platform name that ShareUtils.getPlatform resolves; the phone
	 * entry uses an empty name because it never reaches a Platform.
	 */
	private static class LoginPlat {
		public int icon;
		public String platname;

		public LoginPlat(int icon, String platname) {
			this.icon = icon;
			this.platname = platname;
		}
	}

	/**
	 * Keyed by platform mark. A mark missing here makes a click show the upgrade toast and makes
	 * its row show the default logo. The qq mark resolves to QZone.NAME rather than QQ.NAME, so QQ
	 * authorization goes through that Platform object.
	 */
	private HashMap<String, LoginPlat> platIcons = new HashMap<String, LoginPlat>() {
		{
			put(PLATFORM_QQ, new LoginPlat(R.drawable.user_icon_qq_2x, QZone.NAME));
			put(PLATFORM_SINA, new LoginPlat(R.drawable.user_icon_weibo_2x, SinaWeibo.NAME));
			put(PLATFORM_TX_WEIBO, new LoginPlat(R.drawable.user_icon_tencent_2x, TencentWeibo.NAME));
			put(PLATFORM_PHONE, new LoginPlat(R.drawable.user_icon_phone_2x, ""));//电话登陆
			put(PLATFORM_WECHAT, new LoginPlat(R.drawable.user_icon_wechat_2x, Wechat.NAME));
		}
	};

	@InjectByName
	private DDCoverLayer coverlayer_layout;
	@InjectByName
	private EditText et_username;
	@InjectByName
	private EditText et_password;
	@InjectByName
	private View line;
	@InjectByName
	private ListView list_view;
	/**
	 * Created in loadData; the click handler reads entries from it by position, so loadData must
	 * run before any click.
	 */
	private DataAdapter adapter;
	/**
	 * Set on every platform click and read again in onComplete and its nested callbacks, so it
	 * must still hold the clicked entry when the server login finishes.
	 */
	private DDLoginPlatBean tempPlatInfoBean;// 记录要登录的第三方平台的信息
	/**
	 * Created in onCreate on the main thread; the ShareSDK callbacks post their toasts and dialogs
	 * through it so that UI work runs on that thread.
	 */
	private Handler mHandler;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		setContentView(com.zenbefen.android.app3251.R.layout.user_login_plats);
		// Injection.init fills the @InjectByName fields by name; the three lookups below then
		// assign those views again directly.
		Injection.init(this);
		et_username = findViewById(com.zenbefen.android.app3251.R.id.et_username);
		et_password = findViewById(com.zenbefen.android.app3251.R.id.et_password);
		list_view = findViewById(com.alsavo.base.R.id.list_view);
		list_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// Saved before any platform check so that onComplete later knows which
							// mark to send and store.
							tempPlatInfoBean = adapter.getItem(position);
							LoginPlat loginPlat = platIcons.get(tempPlatInfoBean.mark);
							if (loginPlat == null) {
								DDToast.showToast(mContext, "当前版本不支持此平台登录,请升级到最新版本");
							} else {
								//手机号登陆
								if (TextUtils.equals(PLATFORM_PHONE, tempPlatInfoBean.mark)) {
									// Phone entries have no Platform; login moves to
									// PhoneInputActivity and this screen closes.
									startActivityForResult(new Intent(mContext, PhoneInputActivity.class), 1);
									finish();
								}else {
									Platform platform = ShareUtils.getPlatform(mContext, loginPlat.platname);
									if (platform != null) {
										platform.setPlatformActionListener(LoginActivity.this);
										// QQ turns single sign-on off and WeChat turns it on;
										// other platforms keep the Platform's own setting.
										if (PLATFORM_QQ.equals(tempPlatInfoBean.mark)) {
											platform.SSOSetting(false);
										}
										if (PLATFORM_WECHAT.equals(tempPlatInfoBean.mark)) {
											platform.SSOSetting(true);
										}
										// Requests the user's profile with a null account, so the
										// outcome arrives in onComplete, onError or onCancel
										// below.
										platform.showUser(null);
									} else {
										DDToast.showToast(mContext, "此平台无法授权");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							DDToast.showToast(mContext, "授权出错:" + e.getMessage());
						}
					}
				});
		
		//初始化分享平台
		ShareUtils.initShare();
		// loadData queries ShareUtils.containsPlatform, so it is called after initShare.
		loadData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored: whenever a returning activity has left a saved
		// token, the user center opens and this screen closes; with no token nothing happens.
		if (!TextUtils.isEmpty(DDUserSharePreference.getSp().getToken())) {
			startActivity(new Intent(mActivity, UserCenterActivity.class));
			finish();
		}
	}

	/** 检查平台是否支持授权 */
	public static boolean canAuthorize(String platform) {
		// Matches exact names only. The WeChat variants and message-style platforms return false;
		// any other string, including null, returns true.
		if ("Wechat".equals(platform) || "WechatMoments".equals(platform) || "WechatFavorite".equals(platform)
				|| "ShortMessage".equals(platform) || "Email".equals(platform) || "GooglePlus".equals(platform)
				|| "Pinterest".equals(platform) || "Yixin".equals(platform) || "YixinMoments".equals(platform)
				|| "Line".equals(platform)) {
			return false;
		}
		return true;
	}

	private void loadData() {
		ArrayList<DDLoginPlatBean> items = new ArrayList<DDLoginPlatBean>();
		// Rows are added in a fixed order, Sina, QQ, then WeChat, each with an id, display name
		// and mark; the phone mark is never added here.
		if (ShareUtils.containsPlatform(SinaWeibo.NAME)) {// 新浪微博
			items.add(new DDLoginPlatBean("1", "新浪微博", PLATFORM_SINA));
		}
		if (ShareUtils.containsPlatform(QQ.NAME)) {// qq
			items.add(new DDLoginPlatBean("2", "QQ", PLATFORM_QQ));
		}

		DDSharekey sharekey = DDConfig.appConfig.shareKey;
		// WeChat also needs a non-empty wxAppSecret and the wxLogin flag; for example, with the
		// secret set but wxLogin false, no WeChat row appears.
		if (ShareUtils.containsPlatform(Wechat.NAME) && !DDStringUtils.isEmpty(sharekey.wxAppSecret) && sharekey.wxLogin) {// 微信好友
			items.add(new DDLoginPlatBean("3", "微信", PLATFORM_WECHAT));
		}
		coverlayer_layout.hideAll();
		adapter = new DataAdapter(items);
		list_view.setAdapter(adapter);
		// The divider is hidden when no platform row exists, leaving only the password form.
		if (items.isEmpty()) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
	}

	public void register(View v) {
		// Opens registration and closes this screen, as the phone entry does.
		startActivityForResult(new Intent(mContext, UserRegisterActivity.class), 1);
		finish();
	}

	public void login(View v) {
		String username = et_username.getText().toString();
		String password = et_password.getText().toString();
		// The username is checked first, so with both fields empty only the username prompt
		// appears.
		if (TextUtils.isEmpty(username)) {
			DDToast.showToast(mContext, "请输入用户名");
			return;
		}else if(TextUtils.isEmpty(password)){
			DDToast.showToast(mContext, "请输入密码");
			return;
		}
		final DDAlert loading = new DDAlert(mContext);
		loading.setTitle("登录");
		loading.setMessage("正在登录..");
		// Shown before the request; onSuccess or onFail dismisses it.
		loading.showProgressDialog(false, null);
		DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
		builder.add("member/login?");
		RequestParams params = new RequestParams();
		// Password logins always send platformType m2o, while the login platform stored on success
		// is the phone mark.
		params.put("platformType","m2o");
		params.put("userName",username);
		params.put("password",password);
		params.put("pushToken", ((DDUIApplication) DDUIApplication.getApp()).initPush());
		params.put("deviceToken", DDSystemUtils.getDeviceToken());
		params.put("identifier", DDConfig.appConfig.appInfo.id);
		DDHttp.POST(builder.toString(), params, new ObjectRCB<DDUserBean>() {
			
			@Override
			protected void onSuccess(DDUserBean t) {
				// Each callback returns early once activityIsNULL reports the activity gone, so no
				// dialog or toast is touched after that.
				if (activityIsNULL()) {
					return;
				}
				if (loading != null) {
					loading.dismiss();
				}
				// The raw response is saved first and the user is read back from storage; a null
				// user is reported as a failed login and the screen stays open. Otherwise the
				// token is copied from that user and ACTION_USER_INFO is broadcast before closing.
				DDUserSharePreference.getSp().save(getResultData());
				DDUserBean userInfo = DDUserSharePreference.getSp().getUser();
				if(userInfo != null){
					DDUserSharePreference.getSp().saveToken(userInfo.accessToken);
					DDUserSharePreference.getSp().saveLoginPlat(PLATFORM_PHONE);
					sendBroadcast(new Intent(DDConstants.ACTION_USER_INFO));
					finish();
				}else{
					DDToast.showToast(mContext, "登录失败");
				}
			}
			
			@Override
			public void onError(NetCode netCode) {
				if (activityIsNULL()) {
					return;
				}
				// Network errors reuse onFail with code 0 and the NetCode text, so they dismiss
				// the dialog and toast the same way.
				onFail(0, netCode.codeStr);
			}
			
			@Override
			protected void onFail(int errorCode, String errorMessage) {
				if (activityIsNULL()) {
					return;
				}
				if (loading != null) {
					loading.dismiss();
				}
				DDToast.showToast(mContext, errorMessage);
			}
		});
	}
	
	/**
	 * View holder stored as each row's tag so recycled rows skip the findViewById lookups.
	 */
	private class Item {
		public ImageView iv_icon;
		public TextView tv_name;
		public RelativeLayout rl_login_layout;
	}

	private class DataAdapter extends BaseAdapter {
		private ArrayList<DDLoginPlatBean> items;

		public DataAdapter(ArrayList<DDLoginPlatBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items == null ? 0 : items.size();
		}

		@Override
		public DDLoginPlatBean getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler identifies entries by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(com.zenbefen.android.app3251.R.layout.user_login_plats_item, null);
				item = new Item();
				item.iv_icon = convertView.findViewById(R.id.iv_icon);
				item.tv_name = convertView.findViewById(R.id.tv_name);
				item.rl_login_layout = convertView.findViewById(com.zenbefen.android.app3251.R.id.rl_login_layout);
				convertView.setTag(item);
			} else {
				item = (Item) convertView.getTag();
			}
			String mark = items.get(position).mark;
			// Marks absent from platIcons fall back to the default logo.
			if (platIcons.containsKey(mark)) {
				item.iv_icon.setImageResource(platIcons.get(mark).icon);
			} else {
				item.iv_icon.setImageResource(com.alsavo.base.R.drawable.default_logo_50);
			}
			
			//根据不同的分享平台,前景显示不同颜色的背景
			if (TextUtils.equals(mark, PLATFORM_SINA)) {//新浪
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app3251.R.drawable.user_login_sina_selector);
			}else if (TextUtils.equals(mark, PLATFORM_QQ)) {//qq
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app3251.R.drawable.user_login_qq_selector);
			}else if (TextUtils.equals(mark, PLATFORM_WECHAT)) {//微信
				item.rl_login_layout.setBackgroundResource(com.zenbefen.android.app3251.R.drawable.user_login_wx_selector);
			}
			item.tv_name.setText(items.get(position).name);
			return convertView;
		}
	}

	@Override
	public void onComplete(final Platform platform, int action,
			HashMap<String, Object> res) {
		// Does nothing unless a platform row was clicked first.
		if (tempPlatInfoBean != null) {
			// Posted to mHandler so the toast and progress dialog run on the main thread.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (activityIsNULL()) {
						return;
					}
					DDToast.showToast(mContext, "认证成功");
					final DDAlert loading = new DDAlert(mContext);
					loading.setTitle("注册");
					loading.setMessage("正在注册..");
					loading.showProgressDialog(false, null);
					// Replaces this activity as the listener; the showUser call at the end then
					// delivers its result to this inner listener, which performs the server login.
					platform.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform p, int action, Throwable t) {
							// On failure the dialog closes and the platform's stored account is
							// removed; exceptions from that removal are printed and ignored.
							if (loading != null) {
								loading.dismiss();
							}
							try {
								Platform plat = ShareSDK.getPlatform(mContext, p.getName());
								if (plat != null) {
									plat.removeAccount();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onComplete(Platform p, int action, final HashMap<String, Object> res) {
							DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
							builder.add("member/login");
							RequestParams params = new RequestParams();
							// platformType is the clicked mark, and the user name, id and icon
							// come from the platform's local database.
							params.put("platformType",tempPlatInfoBean.mark);
							params.put("userName",p.getDb().getUserName());
							params.put("platformReturnId",p.getDb().getUserId());
							params.put("avatarUrl",p.getDb().getUserIcon());
							params.put("pushToken", ((DDUIApplication) DDUIApplication.getApp()).initPush());
							params.put("deviceToken", DDSystemUtils.getDeviceToken());
							params.put("identifier", DDConfig.appConfig.appInfo.id);
							DDHttp.POST(builder.toString(), params, new ObjectRCB<DDUserBean>() {
								
								@Override
								protected void onSuccess(DDUserBean t) {
									if (activityIsNULL()) {
										return;
									}
									if (loading != null) {
										loading.dismiss();
									}
									// Same save-then-read order as password login, but this path
									// stores the clicked mark as the login platform and sends no
									// broadcast before closing.
									DDUserSharePreference.getSp().save(getResultData());
									DDUserBean userInfo = DDUserSharePreference.getSp().getUser();
									if(userInfo != null){
										DDUserSharePreference.getSp().saveToken(userInfo.accessToken);
										DDUserSharePreference.getSp().saveLoginPlat(tempPlatInfoBean.mark);
										finish();
									}else{
										DDToast.showToast(mContext, "登录失败");
									}
								}
								
								@Override
								public void onError(NetCode netCode) {
									if (activityIsNULL()) {
										return;
									}
									// Network errors go through onFail with code 0, so the dialog
									// is dismissed and the NetCode text is shown.
									onFail(0, netCode.codeStr);
								}
								
								@Override
								protected void onFail(int errorCode, String errorMessage) {
									if (activityIsNULL()) {
										return;
									}
									if (loading != null) {
										loading.dismiss();
									}
									DDToast.showToast(mContext, errorMessage);
								}
							});
						}
						
						@Override
						public void onCancel(Platform p, int action) {
							// A cancel on the second step only closes the dialog.
							if (loading != null) {
								loading.dismiss();
							}
						}
					});
					platform.showUser(null);
				}
			});
		}
	}

	@Override
	public void onError(Platform p, int action, final Throwable t) {
		// Shows the failure message, then removes the platform's stored account; exceptions from
		// that removal are printed and ignored.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				DDToast.showToast(mContext, "认证失败:" + t.getMessage());
				try {
					Platform plat = ShareSDK.getPlatform(mContext, p.getName());
					if (plat != null) {
						plat.removeAccount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

}
