/*
 * Holds the button labels for each install state of an app ad; Installed_UnOpen and UnDownload
 * hold the same text.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

public interface SjmDspAppStates {


    String Installed_Open = "打开"; // 已安装-可打开
    String Installed_UnOpen = "下载"; // app未安装
    String Downloaded_UnInstall = "安装"; // 已下载-未安装

    String Update = "更新"; // 更新
    String UnDownload = "下载"; // 未下载
    String Downloading = "下载中..."; // 下载中
    String Installing = "安装中...";

}
