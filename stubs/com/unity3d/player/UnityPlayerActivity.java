// Stand-in for the Unity engine's launcher activity, which the engine can't be had for here: a
// plain Activity, so that the game's activity runs on the Android host without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
