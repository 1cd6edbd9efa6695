/*
 * Read-only holder for a ranking: a list of RankBean entries, each pairing a rank number with a
 * User.UserBean, exposed only through getters.
 */
package com.galnelix.designer._common.gson;

import java.util.List;

/**
 * A ranking (GET /statistics/rank/sale or /passed), best first.
 */
public class Rank {

    private List<RankBean> list;

    public List<RankBean> getList() {
        return list;
    }

    public static class RankBean {

        private int rank;
        private User.UserBean user;

        public int getRank() {
            return rank;
        }

        public User.UserBean getUser() {
            return user;
        }
    }
}
