/* Stand-in for ShareSDK's Platform: showUser authorizes at once with a stand-in account. */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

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

	/**
	 * Answers at once with a made-up account; ShareSDK authorizes through the platform first.
	 */
	public void showUser(String account) {
		db.userId = getName().toLowerCase() + "-10001";
		db.userName = getName() + "用户";
		db.userIcon = "http://localhost/" + db.userId + ".png";
		listener.onComplete(this, 8, new HashMap<>());
	}

	public void removeAccount() {
		db.userId = db.userName = db.userIcon = null;
	}
}
