package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

/**
 * The answer to paying an order: the order id and the pay page's attributes.
 */
public class PayOrderReturn {
    private Meta meta;
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private PayInfo pay_info;

        public String getId() {
            return id;
        }

        public PayInfo getPay_info() {
            return pay_info;
        }
    }

    public static class PayInfo {
        private PayAttributes attributes;

        public PayAttributes getAttributes() {
            return attributes;
        }
    }
}
