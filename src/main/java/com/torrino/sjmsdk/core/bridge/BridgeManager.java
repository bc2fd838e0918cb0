/*
 * Launches the H5 game activity and manages the broadcast receiver that carries its events back.
 * startGame copies the user's fields, the page URL and the ids into Intent extras. register and
 * unregister attach a MessageBridge to the application context, so the receiver outlives the
 * Activity that asked for it and has to be unregistered explicitly.
 */
package com.torrino.sjmsdk.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.torrino.sjmsdk.SjmGameActivity;
import com.torrino.sjmsdk.SjmUser;

public class BridgeManager {

    /**
     * 打开H5页面
     */
    public static void startGame(Context context, SjmUser user, String h5Url, String adId, String appID) {
        Intent intent = new Intent(context, SjmGameActivity.class);
        // Starting an activity from a non-Activity context needs the new-task flag, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // user must be non-null, because its fields are read without checks.
        intent.putExtra("uId", user.userID);
        intent.putExtra("uName", user.userName);
        intent.putExtra("uAvatar", user.userAvatar);
        intent.putExtra("deviceid", user.deviceid);
        intent.putExtra("uIntegral", user.userIntegral);
        intent.putExtra("ext", user.ext);
        intent.putExtra("url", h5Url);
        intent.putExtra("adId", adId);
        intent.putExtra("appId", appID);
        // ptype is turned into a String before it is stored.
        intent.putExtra("ptype", String.valueOf(user.ptype));
        context.startActivity(intent);
    }

    public static MessageBridge register(Context context, MessageBridge.Listener listener) {
        MessageBridge bridge = new MessageBridge(listener);
        IntentFilter filter = new IntentFilter(MessageBridge.ACTION);
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(bridge, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 只收持有本应用signature权限的广播
            context.getApplicationContext().registerReceiver(bridge, filter, context.getPackageName() + ".permission.SJM_MESSAGE", null);
        }
        return bridge;
    }

    public static void unregister(Context context, MessageBridge bridge) {
        if (bridge == null || context == null) {
            return;
        }
        // Unregistering a receiver that was never registered, or was already removed, throws
        // IllegalArgumentException; swallowing it makes a repeated unregister harmless.
        try {
            context.getApplicationContext().unregisterReceiver(bridge);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }
}
