/*
 * Response that adds a nested data object to the shared code and msg fields; that object's only
 * field is the ban flag.
 */
package com.melnodex.peiwan.json;

import com.melnodex.peiwan.modle.HintBean;

/**
 * 当前用户在房间里是否被禁麦
 */
public class IsBanVoiceBean extends HintBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Held as a string, so a check has to compare text rather than numbers.
         */
        private String is_ban_voice;

        public String getIs_ban_voice() { return is_ban_voice; }
        public void setIs_ban_voice(String is_ban_voice) { this.is_ban_voice = is_ban_voice; }
    }
}
