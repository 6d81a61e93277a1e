// Stand-in for the channel SDK (launch init, sign-in, role upload, billing, exit), which can't be
// had here. Sign-in signs in this device's guest account; billing is not rebuilt and always answers
// unpaid. Every call is written to the log under the tag "OutFace".
package fly.fish.aidl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalsato.core.network.UuidManager;

import java.util.UUID;

public class OutFace {

	private static OutFace instance;
	private FlyFishSDK callback;
	private String roleInfo;

	public interface FlyFishSDK {

		void initback(String state);

		void loginback(String username, String metadata, String state, String sign);

		void payback(String state, String money, String orderid, String paytime, String extraDate, String paySign);

		void queryback(String money, String ingot, String state, String sign);
	}

	public static synchronized OutFace getInstance(Activity activity) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	private static void log(String call, Object what) {
		Log.i("OutFace", call + " " + what);
	}

	public void setDebug(boolean debug) {
		log("setDebug", debug);
	}

	public void outInitLaunch(Activity activity, boolean landscape, CallBackListener listener) {
		log("outInitLaunch", activity);
		// This channel has no exit box of its own.
		listener.callback(0, false);
	}

	public void callBack(FlyFishSDK callback, String gamekey) {
		log("callBack", gamekey);
		this.callback = callback;
	}

	public void outOnCreate(Activity activity) {
		log("outOnCreate", activity);
	}

	public void outOnStart(Activity activity) {
		log("outOnStart", activity);
	}

	public void outRestart(Activity activity) {
		log("outRestart", activity);
	}

	public void outOnResume(Activity activity) {
		log("outOnResume", activity);
	}

	public void outOnPause(Activity activity) {
		log("outOnPause", activity);
	}

	public void outOnStop(Activity activity) {
		log("outOnStop", activity);
	}

	public void outDestroy(Activity activity) {
		log("outDestroy", activity);
	}

	public void outNewIntent(Activity activity, Intent intent) {
		log("outNewIntent", intent);
	}

	public void init(String cpid, String gameid, String gamekey, String gamename) {
		log("init", gamename);
		boolean ok = !TextUtils.isEmpty(cpid) && !TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(gamekey);
		callback.initback(ok ? "0" : "1");
	}

	public void login(Activity activity, String type, String gamekey) {
		log("login", type);
		String token = UUID.randomUUID().toString().replaceAll("-", "");
		callback.loginback(UuidManager.getPhoneUuid(activity), token, "0", "");
	}

	public void outInGame(String roleInfo) {
		this.roleInfo = roleInfo;
		log("outInGame", roleInfo);
	}

	public void pay(Activity activity, String p1, String p2, String p3, String p4, String p5, String gamekey) {
		log("pay", p1 + " " + p2 + " " + p3 + " " + p4 + " " + p5);
		// Nothing is charged here: the answer is unpaid, with no money taken.
		callback.payback("1", "0", "", "", "", "");
	}

	public void outQuit(Activity activity) {
		log("outQuit", activity);
		activity.finish();
	}
}
