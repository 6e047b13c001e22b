/*
 * Response that adds a data object whose only field is the resulting image url; it has no setters.
 */
package com.melnodex.peiwan.modle;

/**
 * 随机表情的结果图
 */
public class RandomEmojModel extends HintBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String url;

        public String getUrl() { return url; }
    }
}
