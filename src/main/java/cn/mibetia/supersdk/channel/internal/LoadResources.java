/*
 * Looks up resource ids by name in the host app's package at runtime and stores them in static int
 * fields of nested classes shaped like R, which LoginActivity imports for its layout and view
 * lookups. init must run before LoginActivity is created, because until then every field is 0, and
 * Resources.getIdentifier also returns 0 for a name it cannot find.
 */
package cn.mibetia.supersdk.channel.internal;

import android.content.Context;
import android.content.res.Resources;

/**
 * SDK 资源加载
 */
public class LoadResources {
	public LoadResources() {
		super();
	}

	public static void init(Context context) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();

		layout.ewan_supersdk_login_activity = resources.getIdentifier("ewan_supersdk_login_activity", "layout", packageName);

		id.ewan_supersdk_activity_login_username_et = resources.getIdentifier("ewan_supersdk_activity_login_username_et", "id", packageName);
		id.ewan_supersdk_activity_login_pwd_et = resources.getIdentifier("ewan_supersdk_activity_login_pwd_et", "id", packageName);

		id.ewan_supersdk_activity_login_left_btn = resources.getIdentifier("ewan_supersdk_activity_login_left_btn", "id", packageName);
		id.ewan_supersdk_activity_login_center_btn = resources.getIdentifier("ewan_supersdk_activity_login_center_btn", "id", packageName);
		id.ewan_supersdk_activity_login_right_btn = resources.getIdentifier("ewan_supersdk_activity_login_right_btn", "id", packageName);

		id.ewan_supersdk_activity_login_bottom_logo_iv = resources.getIdentifier("ewan_supersdk_activity_login_bottom_logo_iv", "id", packageName);
		// The switch-account button is looked up under "button_switchaccount", not under the
		// field's own name, so the layout must define that id.
		id.ewan_supersdk_activity_switch_accout_btn = resources.getIdentifier("button_switchaccount", "id", packageName);
		id.ewan_supersdk_activity_sdkversion = resources.getIdentifier("ewan_supersdk_activity_sdkversion", "id", packageName);

		id.ewan_supersdk_activity_login_top_logo_iv = resources.getIdentifier("ewan_supersdk_activity_login_top_logo_iv", "id", packageName);
		id.ewan_supersdk_activity_login_areaid_tv = resources.getIdentifier("ewan_supersdk_activity_login_areaid_tv", "id", packageName);
	}

	/**
	 * drawable, string, style and color declare no fields.
	 */
	public static final class drawable {

	}

	public static final class string {

	}

	public static final class layout {

		public static int ewan_supersdk_login_activity;

	}

	public static final class style {

	}

	/**
	 * Each field here is filled only by init; a field added without its own lookup line in init
	 * stays 0.
	 */
	public static final class id {

		public static int ewan_supersdk_activity_login_username_et;
		public static int ewan_supersdk_activity_login_pwd_et;
		public static int ewan_supersdk_activity_login_left_btn;
		public static int ewan_supersdk_activity_login_center_btn;
		public static int ewan_supersdk_activity_login_right_btn;

		public static int ewan_supersdk_activity_login_bottom_logo_iv;

		public static int ewan_supersdk_activity_switch_accout_btn;
		public static int ewan_supersdk_activity_sdkversion;

		public static int ewan_supersdk_activity_login_top_logo_iv;
		public static int ewan_supersdk_activity_login_areaid_tv;
	}

	public static final class color {

	}
}
