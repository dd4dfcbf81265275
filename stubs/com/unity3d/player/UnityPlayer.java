// Stand-in for the Unity engine's player view, not the engine: a plain FrameLayout, and
// UnitySendMessage only logs what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("UnitySendMessage", gameObject + "." + method + "(" + arg + ")");
	}
}
