/*
 * Holds the JSON reply of the water-bill query. ClRechargeService.getMYWaterInfo hands this
 * class's TypeToken to its response handler, which fills a MYWaterInfo with a status block
 * (MetaBean) and a bill block (DataBean) and passes it to the caller's callback. Nothing here
 * validates or computes anything, since every accessor just reads or writes one field. Any checks
 * on the reply therefore belong to that callback.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

public class MYWaterInfo {

    /**
     * Status of the reply; read it before trusting data, because unset primitive fields in
     * DataBean stay 0 or 0.0, so a missing bill looks the same as a zero bill.
     */
    private MetaBean meta;
    private DataBean data;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * code is an int, so a reply with no code also reads as 0, the same value the sample below
     * shows for a handled request; look at message or info when that difference matters.
     */
    public static class MetaBean {
        /**
         * code : 0
         * message : 处理成功
         * info : OK
         */

        private int code;
        private String message;
        private String info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Bill details, with fields named exactly as the service's snake_case keys. The numbered
     * fields come in three sets sharing a suffix 1, 2 or 3 (amount, penalty, period). No code here
     * ties a set together, so any pairing is up to the reader.
     */
    public static class DataBean {

        private int service_type;
        private String user_number;
        private String bill_date;
        private int bill_num;
        private String user_name;
        /**
         * Declared as Object, so its runtime type depends on the JSON value: with Gson a number
         * arrives as Double and a nested object as a map. Check with instanceof before casting.
         */
        private Object bureau_id;
        /**
         * Money is held as double, so sums can pick up binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); round or use BigDecimal before display or comparison.
         */
        private double bill_amount1;
        private double bill_amount2;
        private double bill_amount3;
        private double bill_penalty1;
        private double bill_penalty2;
        private double bill_penalty3;
        private String bill_period1;
        private String bill_period2;
        private String bill_period3;
        /**
         * ClRechargeService.getMYOrderInfo sends a value under the same account_amount key but as
         * a String, so a caller forwarding this double must format it first, e.g. 12.5 becomes
         * "12.5".
         */
        private double account_amount;

        public double getAccount_amount() {
            return account_amount;
        }

        public void setAccount_amount(double account_amount) {
            this.account_amount = account_amount;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public String getBill_date() {
            return bill_date;
        }

        public void setBill_date(String bill_date) {
            this.bill_date = bill_date;
        }

        public int getBill_num() {
            return bill_num;
        }

        public void setBill_num(int bill_num) {
            this.bill_num = bill_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public Object getBureau_id() {
            return bureau_id;
        }

        public void setBureau_id(Object bureau_id) {
            this.bureau_id = bureau_id;
        }

        public double getBill_amount1() {
            return bill_amount1;
        }

        public void setBill_amount1(double bill_amount1) {
            this.bill_amount1 = bill_amount1;
        }

        public double getBill_amount2() {
            return bill_amount2;
        }

        public void setBill_amount2(double bill_amount2) {
            this.bill_amount2 = bill_amount2;
        }

        public double getBill_amount3() {
            return bill_amount3;
        }

        public void setBill_amount3(double bill_amount3) {
            this.bill_amount3 = bill_amount3;
        }

        public double getBill_penalty2() {
            return bill_penalty2;
        }

        public void setBill_penalty2(double bill_penalty2) {
            this.bill_penalty2 = bill_penalty2;
        }

        public double getBill_penalty1() {
            return bill_penalty1;
        }

        public void setBill_penalty1(double bill_penalty1) {
            this.bill_penalty1 = bill_penalty1;
        }

        public double getBill_penalty3() {
            return bill_penalty3;
        }

        public void setBill_penalty3(double bill_penalty3) {
            this.bill_penalty3 = bill_penalty3;
        }

        public String getBill_period1() {
            return bill_period1;
        }

        public void setBill_period1(String bill_period1) {
            this.bill_period1 = bill_period1;
        }

        public String getBill_period2() {
            return bill_period2;
        }

        public void setBill_period2(String bill_period2) {
            this.bill_period2 = bill_period2;
        }

        public String getBill_period3() {
            return bill_period3;
        }

        public void setBill_period3(String bill_period3) {
            this.bill_period3 = bill_period3;
        }
    }
}
