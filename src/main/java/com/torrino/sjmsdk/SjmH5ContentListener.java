/*
 * Callbacks an H5 content page reports to the host: exit, finished tasks, integral rewards,
 * spending and shortfall, user behaviour, clicks, loading, trade ids and load failure, most of
 * them paired with the current SjmUser.
 */
package com.torrino.sjmsdk;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

/**
 * H5内容页(游戏页)回调
 */
public interface SjmH5ContentListener {

    // 游戏退出
    void onGameExit(SjmUser user);

    // 完成任务
    void onFinishTasks(SjmUser user, int tasks);

    // 领取积分
    void onSjmAdReward(SjmUser user, int integral);

    // 领取奖励(交易号)
    void onSjmAdReward(String msg);

    // 消耗积分
    void onIntegralExpend(SjmUser user, int integral);

    // 积分不足
    void onIntegralNotEnough(SjmUser user, int integral);

    void onSjmUserBehavior(String msg);

    void onSjmAdClick();

    void onSjmAdLoaded(String msg);

    void onSjmAdTradeId(String msg);

    // 内容页加载失败
    void onSjmAdError(SjmDspAdError error);
}
