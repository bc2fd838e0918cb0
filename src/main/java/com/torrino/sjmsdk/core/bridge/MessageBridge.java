/*
 * Carries H5 page events over Android broadcasts. send packs an event name, a message string and
 * an int into an intent addressed to this package, and onReceive unpacks them and calls the
 * matching Listener method. The two sides share only the ACTION string and the extra keys event,
 * msg and arg, so renaming either one silently stops delivery. Broadcasts with unknown or missing
 * events are dropped.
 */
package com.torrino.sjmsdk.core.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收SjmGameActivity及其JS对象发出的"SjmSDK_Message"广播，按event分发
 */
public class MessageBridge extends BroadcastReceiver {
    public static final String ACTION = "SjmSDK_Message";

    /**
     * Event names that onReceive switches on; a sender must use these exact strings.
     */
    public static final String EVENT_GAME_EXIT = "gameExit";
    public static final String EVENT_FINISH_TASKS = "finishTasks";
    public static final String EVENT_AD_REWARD = "sjmAdReward";
    /**
     * Dispatches to onSjmAdReward1, which receives only the message and no int.
     */
    public static final String EVENT_AD_REWARD1 = "sjmAdReward1";
    public static final String EVENT_INTEGRAL_EXPEND = "integralExpend";
    public static final String EVENT_INTEGRAL_NOT_ENOUGH = "integralNotEnough";
    public static final String EVENT_USER_BEHAVIOR = "sjmUserBehavior";
    public static final String EVENT_AD_CLICK = "sjmAdClick";
    public static final String EVENT_AD_LOADED = "sjmAdLoaded";
    public static final String EVENT_AD_TRADE_ID = "sjmAdTradeId";

    /**
     * If this is null, every broadcast is ignored.
     */
    private Listener listener;

    public MessageBridge(Listener listener) {
        this.listener = listener;
    }

    /**
     * 发送事件广播，只发给本应用
     */
    public static void send(Context context, String event, String msg, int arg) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // setPackage restricts delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        intent.putExtra("msg", msg);
        // arg is always written, even for events whose listener method ignores it, such as
        // gameExit.
        intent.putExtra("arg", arg);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        // Checking the action rejects other intents, and a missing event name is dropped before
        // msg or arg are read.
        if (listener == null || !ACTION.equals(intent.getAction()) || event == null) {
            return;
        }
        String msg = intent.getStringExtra("msg");
        // A missing arg reads as 0.
        int arg = intent.getIntExtra("arg", 0);
        switch (event) {
            case EVENT_GAME_EXIT:
                listener.onGameExit(msg);
                break;
            case EVENT_FINISH_TASKS:
                listener.onFinishTasks(msg, arg);
                break;
            case EVENT_AD_REWARD:
                // For example, event sjmAdReward sent with arg 50 calls onSjmAdReward(msg, 50).
                listener.onSjmAdReward(msg, arg);
                break;
            case EVENT_AD_REWARD1:
                listener.onSjmAdReward1(msg);
                break;
            case EVENT_INTEGRAL_EXPEND:
                listener.onIntegralExpend(msg, arg);
                break;
            case EVENT_INTEGRAL_NOT_ENOUGH:
                listener.onIntegralNotEnough(msg, arg);
                break;
            case EVENT_USER_BEHAVIOR:
                listener.onSjmUserBehavior(msg);
                break;
            case EVENT_AD_CLICK:
                listener.onSjmAdClick();
                break;
            case EVENT_AD_LOADED:
                listener.onSjmAdLoaded(msg);
                break;
            case EVENT_AD_TRADE_ID:
                listener.onSjmAdTradeId(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the receiving side. String arguments are the raw msg extra and are null when
     * the sender put none.
     */
    public interface Listener {
        void onGameExit(String msg);

        void onFinishTasks(String msg, int arg);

        void onSjmAdReward(String msg, int arg);

        void onSjmAdReward1(String msg);

        void onIntegralExpend(String msg, int arg);

        void onIntegralNotEnough(String msg, int arg);

        void onSjmUserBehavior(String msg);

        void onSjmAdClick();

        void onSjmAdLoaded(String msg);

        void onSjmAdTradeId(String msg);
    }
}
