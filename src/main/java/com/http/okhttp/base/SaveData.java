/*
 * Keeps the logged-in user in a lazily created singleton, restored from Gson JSON in the "user"
 * preferences on first access. refreshUserConfig replaces the in-memory user and writes it back.
 * The update methods change one field of the current user, then save the whole user through
 * refreshUserConfig. id mirrors the user's id, with an empty string in place of null.
 */
package com.http.okhttp.base;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

/**
 * 登录用户的数据，保存在 SharedPreferences 里
 */
public class SaveData {
    private static final String SP_NAME = "user";
    private static final String KEY_USER = "user_info";

    private static SaveData instance;

    public String id = "";
    private UserModel userInfo = new UserModel();

    public static synchronized SaveData getInstance() {
        if (instance == null) {
            instance = new SaveData();
            // If nothing is stored, the default empty UserModel stays, so getToken returns null
            // and isIsLogin is false.
            UserModel saved = new Gson().fromJson(SPUtils.getInstance(SP_NAME).getString(KEY_USER, ""), UserModel.class);
            if (saved != null) {
                instance.setUserInfo(saved);
            }
        }
        return instance;
    }

    /**
     * 保存登录（或刷新）后的用户信息
     */
    public static void refreshUserConfig(UserModel userModel) {
        getInstance().setUserInfo(userModel);
        SPUtils.getInstance(SP_NAME).put(KEY_USER, new Gson().toJson(userModel));
    }

    private void setUserInfo(UserModel userModel) {
        userInfo = userModel;
        // A null id becomes "", so getId and isIsLogin never see null.
        id = userModel.getId() == null ? "" : userModel.getId();
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return userInfo.getToken();
    }

    public String getUserSig() {
        return userInfo.getUser_sig();
    }

    public boolean isIsLogin() {
        // Both conditions must hold: a token of "abc" with id "" still counts as logged out.
        return userInfo.getToken() != null && !id.isEmpty();
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void updateVip(String isVip) {
        userInfo.setIs_vip(isVip);
        refreshUserConfig(userInfo);
    }

    public void updateLevel(String level) {
        userInfo.setLevel(level);
        refreshUserConfig(userInfo);
    }

    public void updateNobleImg(String nobleImg) {
        userInfo.setNoble_img(nobleImg);
        refreshUserConfig(userInfo);
    }
}
