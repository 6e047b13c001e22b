/*
 * Evaluation label list from a response: each data entry carries just a label name, readable
 * through getters only.
 */
package com.melnodex.peiwan.modle;

import java.util.List;

/**
 * 评价标签列表
 */
public class ToEvaluateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String label_name;

        public String getLabel_name() {
            return label_name;
        }
    }
}
