/*
 * Keeps one process-wide manager that listens on a MessageBridge for game-page events and forwards
 * each to the current SjmH5ContentListener. onResume registers the bridge against a context, and
 * playGame calls it before starting the game so the listener is in place. onPause unregisters from
 * the stored context and drops the listener, after which events are only logged. Exit, task,
 * reward and integral callbacks pass the user stored by the last playGame, while the rest pass the
 * message string or nothing.
 */
package com.torrino.sjmsdk;

import android.content.Context;
import android.util.Log;

import com.torrino.sjmsdk.core.bridge.BridgeManager;
import com.torrino.sjmsdk.core.bridge.MessageBridge;

public class SjmSdkManager implements MessageBridge.Listener {
    private static final String TAG = SjmSdkManager.class.getSimpleName();
    private static SjmSdkManager instance = null;
    /**
     * Read by playGame and passed to BridgeManager.startGame; nothing in this class assigns it, so
     * it stays null until a caller sets it.
     */
    public String appID;
    private MessageBridge msgBridge;
    private SjmH5ContentListener sdkListener;
    private SjmUser user;
    private Context context;

    private SjmSdkManager() {
    }

    public static SjmSdkManager instance() {
        if (instance == null) {
            instance = new SjmSdkManager();
        }
        return instance;
    }


    public void playGame(Context context, SjmH5ContentListener sjmContentListener, SjmUser u, String h5Url, String adId) {
        // The listener and bridge are set up before the user is stored and the game is started, so
        // events from the new game reach the new listener.
        this.onResume(context, sjmContentListener);
        user = u;
        BridgeManager.startGame(context, u, h5Url, adId, appID);
    }


    private void registerBridge(Context context) {
        this.msgBridge = BridgeManager.register(context, this);
    }

    private void unregisterBridge(Context context) {
        BridgeManager.unregister(context, msgBridge);
        msgBridge = null;
    }


    public void onPause(Context context) {
        // Uses the stored context rather than the argument, because the bridge was registered
        // against that context; BridgeManager.unregister is called even when msgBridge is already
        // null.
        unregisterBridge(this.context);
        sdkListener = null;
    }

    //恢复监听事件
    public void onResume(Context context, SjmH5ContentListener sjmContentListener) {
        sdkListener = sjmContentListener;
        // Registers only when needed: with no prior context it registers; with a different context
        // it unregisters the old bridge if one is held and registers on the new one; with the same
        // context it registers only if onPause cleared the bridge, e.g. resume(A), pause,
        // resume(A) registers again.
        if (this.context != null) {
            if (this.context != context) {
                if (msgBridge != null) {
                    unregisterBridge(this.context);
                }
                this.context = context;
                registerBridge(context);
            } else {
                if (msgBridge == null) {
                    registerBridge(context);
                }
            }

        } else {
            this.context = context;
            registerBridge(context);
        }
    }


    // 游戏退出的回调
    @Override
    public void onGameExit(String msg) {
        if (sdkListener != null) {
            sdkListener.onGameExit(user);
        }
        Log.i(TAG, "onGameExit");
    }

    // 完成任务的回调
    @Override
    public void onFinishTasks(String msg, int arg) {
        // arg is passed through unchanged; msg is not forwarded.
        if (sdkListener != null) {
            sdkListener.onFinishTasks(user, arg);
        }
        Log.i(TAG, "onFinishTasks");
    }

    // 领取积分的回调
    @Override
    public void onSjmAdReward(String msg, int arg) {
        if (sdkListener != null) {
            sdkListener.onSjmAdReward(user, arg);
        }
        Log.i(TAG, "onSjmAdReward");
    }

    // 领取积分的回调
    @Override
    public void onSjmAdReward1(String msg) {
        // Unlike onSjmAdReward, this passes the raw message to the listener's one-argument
        // overload and writes no log line.
        if (sdkListener != null) {
            sdkListener.onSjmAdReward(msg);
        }
    }

    // 消耗积分的回调
    @Override
    public void onIntegralExpend(String msg, int arg) {
        if (sdkListener != null) {
            sdkListener.onIntegralExpend(user, arg);
        }
        Log.i(TAG, "onIntegralExpend");
    }

    // 消耗积分不足的回调
    @Override
    public void onIntegralNotEnough(String msg, int arg) {
        if (sdkListener != null) {
            sdkListener.onIntegralNotEnough(user, arg);
        }
        Log.i(TAG, "onIntegralNotEnough");
    }

    @Override
    public void onSjmUserBehavior(String msg) {
        if (sdkListener != null) {
            sdkListener.onSjmUserBehavior(msg);
        }
        Log.i(TAG, "onSjmUserBehavior");
    }

    @Override
    public void onSjmAdClick() {
        if (sdkListener != null) {
            sdkListener.onSjmAdClick();
        }
        Log.i(TAG, "onSjmAdClick");
    }

    @Override
    public void onSjmAdLoaded(String msg) {
        if (sdkListener != null) {
            sdkListener.onSjmAdLoaded(msg);
        }
        Log.i(TAG, "onSjmAdLoaded");
    }

    @Override
    public void onSjmAdTradeId(String msg) {
        if (sdkListener != null) {
            sdkListener.onSjmAdTradeId(msg);
        }
        Log.i(TAG, "onSjmAdTradeId");
    }
}
