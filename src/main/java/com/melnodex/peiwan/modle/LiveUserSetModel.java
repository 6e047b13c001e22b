package com.melnodex.peiwan.modle;

/**
 * 麦位菜单的一项：1 资料 2 送礼 3 设管理 4 取消管理 5 解禁麦 6 禁麦 7 抱下麦 8 下麦
 */
public class LiveUserSetModel {
    private final String title;
    private final int action;

    public LiveUserSetModel(String title, int action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() { return title; }
    public int getAction() { return action; }
}
