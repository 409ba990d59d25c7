/*
 * Gas bill response with the same status block as the water bill and a data block of account,
 * usage, penalty and amount.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 燃气费账单 (mztchargecost/servicequery.do, type "31").
 */
public class MYGasInfo {

    private MYWaterInfo.MetaBean meta;
    private DataBean data;

    public MYWaterInfo.MetaBean getMeta() {
        return meta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names match the JSON keys exactly, including gas_aomunt, so renaming any of them
         * stops it being filled.
         */
        private String user_number;
        private String user_name;
        private String bill_date;
        /** 用气量 */
        private String gas_aomunt;
        private String account_desc;
        /**
         * Penalty and amount are doubles, so a missing key reads 0.0 rather than null.
         */
        private double bill_penalty;
        /** 应交金额 */
        private double account_amount;

        public String getUser_number() {
            return user_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getBill_date() {
            return bill_date;
        }

        public String getGas_aomunt() {
            return gas_aomunt;
        }

        public String getAccount_desc() {
            return account_desc;
        }

        public double getBill_penalty() {
            return bill_penalty;
        }

        public double getAccount_amount() {
            return account_amount;
        }
    }
}
