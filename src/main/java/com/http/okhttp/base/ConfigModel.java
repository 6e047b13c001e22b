/*
 * Holds the app configuration as a process-wide cached copy, stored as Gson JSON in the "config"
 * preferences. getInitData loads the copy once and keeps it, and saveInitData replaces both the
 * cache and the stored JSON. Both methods synchronize on the class, so a load and a save never
 * interleave.
 */
package com.http.okhttp.base;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

/**
 * 后台下发的 App 配置，保存在 SharedPreferences 里
 */
public class ConfigModel {
    private static final String SP_NAME = "config";
    private static final String KEY_INIT_DATA = "init_data";

    private static ConfigModel initData;

    private String open_app_time;
    private String splash_content;
    private String splash_img_url;
    private String splash_url;
    private String currency_name;
    private String group_id;

    /**
     * 保存过的配置；还没有时是个空配置，不为 null
     */
    public static synchronized ConfigModel getInitData() {
        if (initData == null) {
            // When nothing is stored, Gson returns null for the empty string, and the next check
            // replaces it with a config whose fields are all null.
            initData = new Gson().fromJson(SPUtils.getInstance(SP_NAME).getString(KEY_INIT_DATA, ""), ConfigModel.class);
            if (initData == null) {
                initData = new ConfigModel();
            }
        }
        return initData;
    }

    public static synchronized void saveInitData(ConfigModel configModel) {
        initData = configModel;
        SPUtils.getInstance(SP_NAME).put(KEY_INIT_DATA, new Gson().toJson(configModel));
    }

    public String getOpen_app_time() {
        return open_app_time;
    }

    public String getSplash_content() {
        return splash_content;
    }

    public String getSplash_img_url() {
        return splash_img_url;
    }

    /**
     * 启动图的广告链接
     */
    public String getSplashUrl() {
        return splash_url;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getGroup_id() {
        return group_id;
    }
}
