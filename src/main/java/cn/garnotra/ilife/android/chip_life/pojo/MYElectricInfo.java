/*
 * Electricity bill response split into a status block, reused from MYWaterInfo's MetaBean, and a
 * data block holding the account holder, amounts, detail text and bill date.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 电费账单 (mztchargecost/servicequery.do, type "02").
 */
public class MYElectricInfo {

    private MYWaterInfo.MetaBean meta;
    private DataBean data;

    public MYWaterInfo.MetaBean getMeta() {
        return meta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_number;
        private String user_name;
        /** 应交金额 */
        private double account_amount;
        /** 账户余额, negative when overdrawn */
        private double balance;
        private String account_detail;
        /**
         * Only this field is renamed: the JSON key bill_date fills billDate, while every other
         * field must keep its exact JSON key as its name.
         */
        @SerializedName("bill_date")
        private String billDate;

        public String getUser_number() {
            return user_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public double getAccount_amount() {
            return account_amount;
        }

        public double getBalance() {
            return balance;
        }

        public String getAccount_detail() {
            return account_detail;
        }

        public String getBillDate() {
            return billDate;
        }
    }
}
