/*
 * Holds a utility order response as a status block and a data block. The data block carries the
 * order's id, status, total, start and expiry times, plus two nested objects. One is a service
 * account with the service type, user number and amount. The other is an attributes object whose
 * bill fields are all strings. Every field has a getter and a setter, so an instance can be built
 * or changed in code as well as parsed from the response.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

public class MYOrderInfo {

    /**
     * Outcome of the request; its code is an int here, unlike the string codes of other responses
     * in this package.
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
     * Status part of the response: a numeric code and two text fields, message and info.
     */
    public static class MetaBean {

        /**
         * Numeric status code; 0 is also what an unset field reads.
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
     * The order body; attributes and service_account nest further objects inside it.
     */
    public static class DataBean {

        private String id;
        /**
         * Order state as a string, so compare it as text, not as a number.
         */
        private String status;
        /**
         * note and pay_info are typed Object, so they keep whatever structure the parser produces
         * and must be cast by the reader before use.
         */
        private Object note;
        /**
         * Order total as a double; with no key it reads 0.0.
         */
        private double amounts;
        private AttributesBean attributes;
        /**
         * Start and expiry times are raw strings; nothing here parses or compares them.
         */
        private String time_start;
        private String time_expire;
        private Object pay_info;
        /**
         * The same user number and amount appear again in attributes, there as strings; the two
         * copies are separate fields and are never synced.
         */
        private ServiceAccountBean service_account;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        public String getTime_start() {
            return time_start;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_expire() {
            return time_expire;
        }

        public void setTime_expire(String time_expire) {
            this.time_expire = time_expire;
        }

        public Object getPay_info() {
            return pay_info;
        }

        public void setPay_info(Object pay_info) {
            this.pay_info = pay_info;
        }

        public ServiceAccountBean getService_account() {
            return service_account;
        }

        public void setService_account(ServiceAccountBean service_account) {
            this.service_account = service_account;
        }

        public static class ServiceAccountBean {

            /**
             * An int here but a String in AttributesBean, so the same service type is read through
             * different getters depending on its source.
             */
            private int service_type;
            private String user_number;
            /**
             * Amount as a double, while attributes hold account_amount as text; convert before
             * comparing them.
             */
            private double account_amount;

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

            public double getAccount_amount() {
                return account_amount;
            }

            public void setAccount_amount(double account_amount) {
                this.account_amount = account_amount;
            }
        }

        /**
         * Bill details kept entirely as strings, including amounts and penalties, so any
         * arithmetic needs a parse, and a missing key leaves null, not 0.
         */
        public static class AttributesBean {

            private String service_type;
            private String account_amount;
            private String user_name;
            /**
             * Periods, amounts and penalties come in numbered fields 1 to 3 that are grouped only
             * by their suffix; the class holds no list, so a fourth slot would need new fields.
             */
            private String bill_penalty3;
            private String bill_period2;
            private String bill_penalty2;
            private String bill_period3;
            private String bill_period1;
            /**
             * bill_num is a separate string and is not checked against how many numbered slots are
             * filled.
             */
            private String bill_num;
            private String bureau_id;
            private String user_number;
            private String bill_amount1;
            private String bill_amount3;
            private String bill_amount2;
            private String bill_date;
            private String bill_penalty1;

            /**
             * The accessors follow a different order from the fields; each getter and setter pair
             * still maps to its own field.
             */
            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getBureau_id() {
                return bureau_id;
            }

            public void setBureau_id(String bureau_id) {
                this.bureau_id = bureau_id;
            }

            public String getService_type() {
                return service_type;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public String getBill_penalty3() {
                return bill_penalty3;
            }

            public void setBill_penalty3(String bill_penalty3) {
                this.bill_penalty3 = bill_penalty3;
            }

            public String getBill_penalty1() {
                return bill_penalty1;
            }

            public void setBill_penalty1(String bill_penalty1) {
                this.bill_penalty1 = bill_penalty1;
            }

            public String getBill_penalty2() {
                return bill_penalty2;
            }

            public void setBill_penalty2(String bill_penalty2) {
                this.bill_penalty2 = bill_penalty2;
            }

            public String getBill_num() {
                return bill_num;
            }

            public void setBill_num(String bill_num) {
                this.bill_num = bill_num;
            }

            public String getBill_period3() {
                return bill_period3;
            }

            public void setBill_period3(String bill_period3) {
                this.bill_period3 = bill_period3;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getBill_period2() {
                return bill_period2;
            }

            public void setBill_period2(String bill_period2) {
                this.bill_period2 = bill_period2;
            }

            public String getBill_period1() {
                return bill_period1;
            }

            public void setBill_period1(String bill_period1) {
                this.bill_period1 = bill_period1;
            }

            public String getBill_amount3() {
                return bill_amount3;
            }

            public void setBill_amount3(String bill_amount3) {
                this.bill_amount3 = bill_amount3;
            }

            public String getBill_amount2() {
                return bill_amount2;
            }

            public void setBill_amount2(String bill_amount2) {
                this.bill_amount2 = bill_amount2;
            }

            public String getBill_amount1() {
                return bill_amount1;
            }

            public void setBill_amount1(String bill_amount1) {
                this.bill_amount1 = bill_amount1;
            }

            public String getAccount_amount() {
                return account_amount;
            }

            public void setAccount_amount(String account_amount) {
                this.account_amount = account_amount;
            }

            public String getBill_date() {
                return bill_date;
            }

            public void setBill_date(String bill_date) {
                this.bill_date = bill_date;
            }
        }
    }
}
