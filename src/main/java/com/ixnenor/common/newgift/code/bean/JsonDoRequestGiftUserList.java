/*
 * Adds a list of users to the code and msg of JsonRequestBase, each user with an id, an avatar and
 * an integer location. A reply without the list leaves getList null.
 */
package com.ixnenor.common.newgift.code.bean;

import com.ixnenor.common.base.JsonRequestBase;

import java.util.List;

/**
 * 房间内可送礼的用户
 */
public class JsonDoRequestGiftUserList extends JsonRequestBase {
    private List<GiftUserListBean> list;

    public List<GiftUserListBean> getList() {
        return list;
    }

    public static class GiftUserListBean {
        private String user_id;
        private String avatar;
        /**
         * Parses as 0 when the key is missing.
         */
        private int location;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLocation() {
            return location;
        }
    }
}
