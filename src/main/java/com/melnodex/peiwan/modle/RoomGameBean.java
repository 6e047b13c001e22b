/*
 * Response whose data is a list of games, each with id, name, image and url as strings. data stays
 * null until it is filled.
 */
package com.melnodex.peiwan.modle;

import java.util.List;

/**
 * 房间游戏列表
 */
public class RoomGameBean extends HintBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String img;
        private String url;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getImg() { return img; }
        public String getUrl() { return url; }
    }
}
