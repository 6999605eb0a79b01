/* Stand-in for ShareSDK's Platform (a sign-in service, not rebuilt here): showUser authorizes at once with a stand-in account of this platform. */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	/** 平台名, 即子类的 NAME */
	public String getName() {
		return getClass().getSimpleName();
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** kept, no effect here */
	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		db.userId = getName().toLowerCase() + "-10001";
		db.userName = getName() + "用户";
		db.userIcon = "http://localhost/" + db.userId + ".png";
		listener.onComplete(this, 8, new HashMap<String, Object>());
	}

	public void removeAccount() {
		db.userId = db.userName = db.userIcon = null;
	}
}
