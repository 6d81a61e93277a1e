/*
 * Drives MainActivity under Robolectric and checks what it does by reading the Android log, where
 * OutFace calls appear under the tag "OutFace" and messages to the game under "UnityPlayer". The
 * activity is rebuilt before every test. Tests call its callback directly, or set lastClickTime
 * and the private hasExitBox field, to reach states that OutFace would otherwise decide.
 */
package com.melnedor.bihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zalsato.core.network.UuidManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<? extends MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the package's launcher intent rather than being named, so
		// asSubclass throws ClassCastException and every test fails if the launcher activity is
		// not a MainActivity.
		Class<? extends MainActivity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		// setup() runs create, start and resume, which is why the logged lifecycle calls start
		// with outOnCreate, outOnStart and outOnResume.
		controller = Robolectric.buildActivity(type, launch).setup();
		activity = controller.get();
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	/**
	 * Each OutFace log line is the call name, a space and its argument, so a prefix such as "init
	 * " with its trailing space matches that call name exactly.
	 */
	private static int count(String tag, String prefix) {
		int n = 0;
		for (String msg : logs(tag)) {
			if (msg.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void launcherIntentStartsMainActivityAndHandsLifecycleToSdk() {
		controller.newIntent(new Intent()).pause().stop().restart().destroy();

		assertEquals("Program", activity.getTitle().toString());
		assertEquals("UnityThemeSelector", activity.getResources().getResourceEntryName(activity.getApplicationInfo().theme));
		List<String> calls = new ArrayList<>();
		for (String msg : logs("OutFace")) {
			// Only the call name, the text before the first space, is kept.
			calls.add(msg.split(" ")[0]);
		}
		// Launch init and callback registration come before outOnCreate, and restart() yields
		// outRestart followed by a second outOnStart.
		assertEquals(List.of("setDebug", "outInitLaunch", "callBack", "outOnCreate", "outOnStart", "outOnResume",
				"outNewIntent", "outOnPause", "outOnStop", "outRestart", "outOnStart", "outDestroy"), calls);
	}

	@Test
	public void loginBeforeInitInitsThenSendsDeviceUserToUnity() throws Exception {
		activity.login();

		List<String> unity = logs("UnityPlayer");
		assertEquals(1, unity.size());
		// OutFace.login builds the token by stripping the four hyphens from a 36-character random
		// UUID, leaving the 32 characters checked below.
		String prefix = "SDKControl.OnLoginSuccess " + UuidManager.getPhoneUuid(activity) + "/";
		assertTrue(unity.get(0), unity.get(0).startsWith(prefix));
		assertEquals(32, unity.get(0).length() - prefix.length());
		assertEquals(1, count("OutFace", "init "));

		// A second login skips init but still sends a second message to the game.
		activity.login();
		assertEquals(1, count("OutFace", "init "));
		assertEquals(2, logs("UnityPlayer").size());
	}

	@Test
	public void loginbackStatesOtherThanSuccess() {
		// State "2" shows no toast, state "1" shows the failure toast, and neither reaches the
		// game.
		activity.callback.loginback("u1", "abc", "2", "");
		assertNull(ShadowToast.getTextOfLatestToast());

		activity.callback.loginback("u1", "abc", "1", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("UnityPlayer").isEmpty());
	}

	@Test
	public void failedInitDoesNotLogInAndNextLoginInitsAgain() throws Exception {
		// The "1" state reports a failed init, so no login follows and the next login starts init
		// again.
		activity.callback.initback("1");
		assertEquals(0, count("OutFace", "login "));

		activity.login();
		assertEquals(1, count("OutFace", "init "));
	}

	@Test
	public void roleChangeUploadsTheGivenRole() throws Exception {
		activity.RoleChange("{\"playerId\":\"7\"}");
		assertTrue(logs("OutFace").contains("outInGame {\"playerId\":\"7\"}"));
	}

	@Test
	public void payInitsFirstThenPaysOncePerThreeSeconds() throws Exception {
		activity.pay("6", "a", "b", "c", "d");
		assertEquals(1, count("OutFace", "init "));
		assertEquals(0, count("OutFace", "pay "));

		// A repeat within three seconds of the last click sends nothing.
		activity.pay("6", "a", "b", "c", "d");
		assertEquals(0, count("OutFace", "pay "));

		// Moving the last click back 3001 ms puts the gap past three seconds, so this pay goes
		// through.
		activity.lastClickTime -= 3001;
		activity.pay("6", "a", "b", "c", "d");
		assertEquals(1, count("OutFace", "pay "));
		// OutFace.pay answers state "1", and that answer shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidAnswerShowsSuccessToast() {
		activity.callback.payback("0", "6", "o1", "t", "", "");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWithoutSdkExitBoxAsksAndCancelKeepsRunning() {
		activity.onBackPressed();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal that the button click posted to the main looper before checking that
		// the dialog is gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWithSdkExitBoxQuitsThroughSdk() throws Exception {
		// hasExitBox is set by reflection because outInitLaunch reports no exit box.
		java.lang.reflect.Field hasExitBox = MainActivity.class.getDeclaredField("hasExitBox");
		hasExitBox.setAccessible(true);
		hasExitBox.setBoolean(activity, true);

		activity.onBackPressed();
		assertEquals(1, count("OutFace", "outQuit "));
		assertTrue(activity.isFinishing());
	}
}
