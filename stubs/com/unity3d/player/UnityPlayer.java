// Stand-in for the Unity engine's player: a message to the game is written to the log, so that a
// run can read what the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("UnityPlayer", object + "." + method + " " + message);
	}
}
