/*
 * Mirrors a two-part JSON reply: meta carries a numeric code and text, and data carries one
 * payment record whose pay_info and service_account objects nest further beans. Every class is a
 * plain getter/setter holder with no checks, so a missing key leaves a String or Object null and a
 * number at 0 or 0.0. Field names keep the reply's mix of snake_case and camelCase because a
 * name-based mapper such as Gson with default naming binds each key to the field of the same name.
 * Two different classes are both called AttributesBean, one under DataBean and one under
 * PayInfoBean, with disjoint fields.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

public class MYPayInfo {

    /**
     * Status part of the reply; it is null when the meta key is absent, so check it before reading
     * getCode.
     */
    private MetaBean meta;
    /**
     * Payload part; it can be null independently of meta.
     */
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
     * Static, like every nested bean here, so a reflective mapper can create it without an
     * enclosing MYPayInfo instance.
     */
    public static class MetaBean {

        /**
         * A primitive int, so an absent code reads as 0 and cannot be told apart from a code
         * actually sent as 0.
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
     * Record carried by the payload; its attributes, pay_info and service_account members are each
     * independently nullable.
     */
    public static class DataBean {

        private String id;
        private String status;
        /**
         * Declared as Object, so it takes any JSON value; under Gson a string arrives as String, a
         * number as Double and an object as a map, so check the runtime type before casting.
         */
        private Object note;
        /**
         * Held as a double, unlike the String amounts in the attribute beans; binary floating
         * point cannot hold most decimal fractions exactly, for example 0.1 + 0.2 gives
         * 0.30000000000000004, so round before display or comparison.
         */
        private double amounts;
        /**
         * Resolves to DataBean.AttributesBean, declared further down in DataBean, not to the class
         * of the same name inside PayInfoBean.
         */
        private AttributesBean attributes;
        /**
         * Start and expiry times are kept as raw strings; nothing here parses them or checks their
         * format.
         */
        private String time_start;
        private String time_expire;
        /**
         * The underscored names tie these fields to the JSON keys pay_info and service_account;
         * renaming a field breaks that binding unless a serialized-name annotation is added.
         */
        private PayInfoBean pay_info;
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

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public void setPay_info(PayInfoBean pay_info) {
            this.pay_info = pay_info;
        }

        public ServiceAccountBean getService_account() {
            return service_account;
        }

        public void setService_account(ServiceAccountBean service_account) {
            this.service_account = service_account;
        }

        /**
         * Account section of the record, holding typed numeric values rather than strings.
         */
        public static class ServiceAccountBean {

            /**
             * An int here but a String in DataBean.AttributesBean, so the same key is read with a
             * different type depending on which object holds it; a non-numeric value here fails
             * numeric parsing.
             */
            private int service_type;
            private String user_number;
            /**
             * A double here, while DataBean.AttributesBean keeps account_amount as a String, so
             * moving a value between them needs explicit parsing or formatting.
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
         * Payment-channel block of the record; several fields are typed Object, so they accept
         * whatever JSON value arrives, including null.
         */
        public static class PayInfoBean {

            /**
             * id, account, sign, end_time and notify_url are all Object, so their runtime type
             * follows the JSON value and must be checked before casting.
             */
            private Object id;
            private String code;
            private Object account;
            /**
             * Separate from DataBean.amounts; nothing in this class ties the two values together.
             */
            private double amounts;
            private Object sign;
            /**
             * Inside PayInfoBean the simple name AttributesBean resolves to the member class
             * declared in PayInfoBean, which shadows DataBean.AttributesBean, so this field holds
             * merchant and order values, not the account values of DataBean.attributes.
             */
            private AttributesBean attributes;
            private Object end_time;
            private Object notify_url;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public Object getAccount() {
                return account;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public double getAmounts() {
                return amounts;
            }

            public void setAmounts(double amounts) {
                this.amounts = amounts;
            }

            public Object getSign() {
                return sign;
            }

            public void setSign(Object sign) {
                this.sign = sign;
            }

            public AttributesBean getAttributes() {
                return attributes;
            }

            public void setAttributes(AttributesBean attributes) {
                this.attributes = attributes;
            }

            public Object getEnd_time() {
                return end_time;
            }

            public void setEnd_time(Object end_time) {
                this.end_time = end_time;
            }

            public Object getNotify_url() {
                return notify_url;
            }

            public void setNotify_url(Object notify_url) {
                this.notify_url = notify_url;
            }

            /**
             * Merchant and order details of the payment channel, all kept as the strings received.
             */
            public static class AttributesBean {

                private String merchantNo;
                private String merchantOrderNo;
                private String userMobile;
                private String productNo;
                private String payUrl;
                /**
                 * The order amount stays as text, unlike the double amounts fields, so it keeps
                 * the received digits without rounding but must be parsed before any arithmetic.
                 */
                private String orderAmt;
                private String respCode;
                private String orderLife;
                private String frontendUrl;
                private String orderDesc;
                private String terminalType;
                private String respDesc;
                private String backendUrl;
                private String orderCreateTime;
                /**
                 * A String here, while PayInfoBean.sign is an Object; they are separate keys at
                 * different nesting levels.
                 */
                private String sign;

                public String getProductNo() {
                    return productNo;
                }

                public void setProductNo(String productNo) {
                    this.productNo = productNo;
                }

                public String getRespCode() {
                    return respCode;
                }

                public void setRespCode(String respCode) {
                    this.respCode = respCode;
                }

                public String getOrderLife() {
                    return orderLife;
                }

                public void setOrderLife(String orderLife) {
                    this.orderLife = orderLife;
                }

                public String getFrontendUrl() {
                    return frontendUrl;
                }

                public void setFrontendUrl(String frontendUrl) {
                    this.frontendUrl = frontendUrl;
                }

                public String getOrderDesc() {
                    return orderDesc;
                }

                public void setOrderDesc(String orderDesc) {
                    this.orderDesc = orderDesc;
                }

                public String getTerminalType() {
                    return terminalType;
                }

                public void setTerminalType(String terminalType) {
                    this.terminalType = terminalType;
                }

                public String getRespDesc() {
                    return respDesc;
                }

                public void setRespDesc(String respDesc) {
                    this.respDesc = respDesc;
                }

                public String getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(String orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public String getBackendUrl() {
                    return backendUrl;
                }

                public void setBackendUrl(String backendUrl) {
                    this.backendUrl = backendUrl;
                }

                public String getMerchantOrderNo() {
                    return merchantOrderNo;
                }

                public void setMerchantOrderNo(String merchantOrderNo) {
                    this.merchantOrderNo = merchantOrderNo;
                }

                public String getUserMobile() {
                    return userMobile;
                }

                public void setUserMobile(String userMobile) {
                    this.userMobile = userMobile;
                }

                public String getPayUrl() {
                    return payUrl;
                }

                public void setPayUrl(String payUrl) {
                    this.payUrl = payUrl;
                }

                public String getMerchantNo() {
                    return merchantNo;
                }

                public void setMerchantNo(String merchantNo) {
                    this.merchantNo = merchantNo;
                }

                public String getOrderAmt() {
                    return orderAmt;
                }

                public void setOrderAmt(String orderAmt) {
                    this.orderAmt = orderAmt;
                }
            }
        }

        /**
         * Account and bill attributes of the record, reached through DataBean.attributes; every
         * value, numbers and flags included, is a String.
         */
        public static class AttributesBean {

            private String service_type;
            /**
             * Same key as ServiceAccountBean.account_amount but held as text here.
             */
            private String account_amount;
            private String user_name;
            private String tradeDate;
            private String user_number;
            private String detail;
            private String num;
            private String tradeFlg;
            private String waterSerial;
            /**
             * Amounts here are text, so parse them before comparing; compared as strings, "10"
             * sorts before "9".
             */
            private String billAmount;
            private String prestoreFlg;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTradeFlg() {
                return tradeFlg;
            }

            public void setTradeFlg(String tradeFlg) {
                this.tradeFlg = tradeFlg;
            }

            public String getService_type() {
                return service_type;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public String getWaterSerial() {
                return waterSerial;
            }

            public void setWaterSerial(String waterSerial) {
                this.waterSerial = waterSerial;
            }

            public String getBillAmount() {
                return billAmount;
            }

            public void setBillAmount(String billAmount) {
                this.billAmount = billAmount;
            }

            /**
             * Returns the raw text; an absent key gives null rather than zero.
             */
            public String getAccount_amount() {
                return account_amount;
            }

            public void setAccount_amount(String account_amount) {
                this.account_amount = account_amount;
            }

            public String getPrestoreFlg() {
                return prestoreFlg;
            }

            public void setPrestoreFlg(String prestoreFlg) {
                this.prestoreFlg = prestoreFlg;
            }
        }
    }
}
