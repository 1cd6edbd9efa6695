/*
 * Holds summary figures: the last bill amount and time, two ranks, total income, submission
 * counts, and two recent-activity lists of bills and of sales. The nested beans hold only fields;
 * each recent bill carries a float money and each recent sale an int num, and both also carry a
 * time string beside a long timestamp. Nothing here computes or cross-checks values.
 */
package com.galnelix.designer._common.gson;

import java.util.List;

public class Home {


    /**
     * Money values are floats, so an amount such as 0.1 is stored approximately.
     */
    private float lastBill;
    private long lastBillTime;
    /**
     * Plain ints, so an unset rank reads 0.
     */
    private int passedRank;
    private int salesRank;
    private float totalIncome;
    /**
     * These three object fields are null until set, so callers must check before reading counts or
     * iterating.
     */
    private SubmitCountsBean submitCounts;
    private List<RecentBillsBean> recentBills;
    private List<RecentSalesBean> recentSales;


    public float getLastBill() {
        return lastBill;
    }

    public long getLastBillTime() {
        return lastBillTime;
    }

    public int getPassedRank() {
        return passedRank;
    }

    public int getSalesRank() {
        return salesRank;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public SubmitCountsBean getSubmitCounts() {
        return submitCounts;
    }

    public List<RecentBillsBean> getRecentBills() {
        return recentBills;
    }

    public List<RecentSalesBean> getRecentSales() {
        return recentSales;
    }

    public void setLastBill(float lastBill) {
        this.lastBill = lastBill;
    }

    public void setLastBillTime(long lastBillTime) {
        this.lastBillTime = lastBillTime;
    }

    public void setPassedRank(int passedRank) {
        this.passedRank = passedRank;
    }

    public void setSalesRank(int salesRank) {
        this.salesRank = salesRank;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setSubmitCounts(SubmitCountsBean submitCounts) {
        this.submitCounts = submitCounts;
    }

    public void setRecentBills(List<RecentBillsBean> recentBills) {
        this.recentBills = recentBills;
    }

    public void setRecentSales(List<RecentSalesBean> recentSales) {
        this.recentSales = recentSales;
    }

    /**
     * Three independent counts; nothing relates passed and rejected to total.
     */
    public static class SubmitCountsBean {

        private int passed;
        private int rejected;
        private int total;

        public int getPassed() {
            return passed;
        }

        public int getRejected() {
            return rejected;
        }

        public int getTotal() {
            return total;
        }

        public void setPassed(int passed) {
            this.passed = passed;
        }

        public void setRejected(int rejected) {
            this.rejected = rejected;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One recent bill; time and timestamp are set separately and nothing keeps them in step.
     */
    public static class RecentBillsBean {

        private float money;
        private String time;
        private long timestamp;

        public float getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * One recent sales point, with an int num in place of RecentBillsBean's float money.
     */
    public static class RecentSalesBean {

        private int num;
        private String time;
        private long timestamp;

        public int getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
