/*
 * Response that adds a nested data object holding one int display flag to the shared code and msg
 * fields.
 */
package com.melnodex.peiwan.json;

import com.melnodex.peiwan.modle.HintBean;

/**
 * 房间公屏魅力值是否显示（charm_status 1 显示）
 */
public class JsonGetVoiceResetCharmStatus extends HintBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * An int field left unset stays 0, so only an explicit 1 reads as shown.
         */
        private int charm_status;

        public int getCharm_status() { return charm_status; }
        public void setCharm_status(int charm_status) { this.charm_status = charm_status; }
    }
}
