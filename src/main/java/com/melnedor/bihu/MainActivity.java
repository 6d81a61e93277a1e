/*
 * Bridges a Unity game to the OutFace SDK. The activity forwards each lifecycle event to the SDK
 * and exposes login, RoleChange and pay for the game side to call. Initialization has two stages:
 * outInitLaunch in onCreate reports its own code, while the FlyFishSDK callback registered through
 * out.callBack sets isinit only when initback gets state "0", and then starts a login at once.
 * Until isinit is true, login and pay only call out.init, so the first request triggers
 * initialization and the login follows from initback. Login results go back to Unity through
 * UnitySendMessage.
 */
package com.melnedor.bihu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Assigned in onCreate before any other method here uses it.
	 */
	private OutFace out;
	/**
	 * Set from the isUcAmin flag of the launch callback; when true, onBackPressed hands exit to
	 * the SDK instead of showing its own dialog.
	 */
	private boolean hasExitBox;
	/**
	 * Becomes true only when initback receives state "0"; login and pay check it to choose between
	 * acting and calling init.
	 */
	private boolean isinit;
	/**
	 * Only read in initback's failure branch, where a showing dialog is dismissed and the field is
	 * cleared.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Time of the last accepted pay call in milliseconds; it starts at 0, so the first call passes
	 * isValidHits.
	 */
	protected long lastClickTime;
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String gamekey = "YOUR_GAME_KEY";
	private String gamename = "开心斗三国";
	/**
	 * Default role JSON; RoleChange replaces it with whatever string the game sends.
	 */
	String userinfo = "{\"ingot\":\"1000\",\"playerId\":\"0001040C0000002A\",\"factionName\":\"丐帮\",\"vipLevel\":\"20\",\"serverName\":\"五虎上将\",\"playerLevel\":\"200\",\"serverId\":\"100\",\"playerName\":\"测试玩家\",\"campId\":\"3\"}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		System.out.println("###Oncreat");
		// Requested before super.onCreate, since window features must be set before the content
		// view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		super.onCreate(savedInstanceState);

		out = OutFace.getInstance(this);

		//1.关闭 Debug 模式
		out.setDebug(false);

		//2.调用初始化启动接口
		out.outInitLaunch(this, true, new CallBackListener() {
			@Override
			public void callback(int code, boolean isUcAmin) {
				hasExitBox = isUcAmin;
				System.out.println("code：" + code);
				if (code == 0) {
					System.out.println("初始化成功");
				} else {
					System.out.println("初始化失败");
				}

			}
		});
		// Registers the callback field for init, login, pay and query results, keyed by gamekey;
		// field initializers have already run, so it is not null here.
		out.callBack(callback, gamekey);
		out.outOnCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		out.outOnStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		out.outRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		out.outOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		out.outOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		out.outOnStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		out.outDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		out.outNewIntent(this, intent);
	}

	// 登录接口
	public void login() throws RemoteException {
		System.out.println("###java login");
		// Before init succeeds, this call only starts initialization, and the login then comes
		// from initback, so the game still needs to call login only once.
		if (isinit) {
			// Posted so the SDK login runs on the UI thread whichever thread calls this method.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("###java login run");
					out.login(MainActivity.this, "myself", gamekey);
				}
			});
		} else {
			out.init(cpid, gameid, gamekey, gamename);
		}
	}

	// 角色信息上传接口
	public void RoleChange(String str) throws RemoteException {
		userinfo = str;
		System.out.println("###人物信息上传 " + userinfo);
		out.outInGame(userinfo);
	}

	// 支付接口
	public void pay(String p1, String p2, String p3, String p4, String p5) throws RemoteException {
		// Calls within 3 seconds of the last accepted one are dropped silently, including ones
		// that would only trigger init.
		if (isValidHits()) {
			if (isinit) {
				out.pay(this, p1, p2, p3, p4, p5, gamekey);
			} else {
				out.init(cpid, gameid, gamekey, gamename);
			}
		}
	}

	protected boolean isValidHits() {
		// Example: with lastClickTime 10000, a call at 12500 differs by 2500 and returns false
		// without updating; a call at 13001 differs by 3001, returns true and stores 13001.
		if ((System.currentTimeMillis() - this.lastClickTime) > 3000) {
			this.lastClickTime = System.currentTimeMillis();
			return true;
		}
		return false;

	}

	// 退出处理
	@Override
	public void onBackPressed() {
		if (hasExitBox) {
			out.outQuit(this);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("您确定退出游戏吗？");

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					out.outQuit(MainActivity.this);
					// After the SDK quit call, the activity is finished and the process is ended
					// outright.
					finish();
					System.exit(0);

				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			// Not cancelable, so only the two buttons close the dialog.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {


		@Override
		public void initback(String state) {
			System.out.println("initback ----> " + state);
			// State "0" means success; the login starts right away, so a login or pay request that
			// only ran init ends in a login.
			if ("0".equals(state)) {
				isinit = true;
				out.login(MainActivity.this, "myself", gamekey);
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				System.out.println("初始化失败");
			}
		}

		@Override
		public void loginback(final String username, String metadata, String state, String sign) {
			System.out.println("loginback ----> " + username + " = " + metadata + " = " + state + " = " + sign);
			if ("0".equals(state)) {
				System.out.println("登录成功");
				// Unity gets the username and metadata joined by "/" on the SDKControl object's
				// OnLoginSuccess method; state "2" (logout) is only logged, and any other state is
				// a failure shown as a toast.
				UnityPlayer.UnitySendMessage("SDKControl", "OnLoginSuccess", username + "/" + metadata);
			} else if ("2".equals(state)) {
				System.out.println("登录注销");
			} else {
				System.out.println("登录失败");
				Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void payback(String state, String money, String orderid, String paytime, String extraDate, String paySign) {
			System.out.println("payback ----> " + state + " = " + money + " = " + orderid + "=" + paytime + " = " + extraDate + " = " + paySign);
			// Only success is shown, via the UI thread; other states are only logged.
			if ("0".equals(state)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		@Override
		public void queryback(String money, String ingot, String state, String sign) {
			// Query results are only logged.
			System.out.println("queryback ----> " + money + " = " + ingot + "=" + state + " = " + sign);
		}
	};
}
