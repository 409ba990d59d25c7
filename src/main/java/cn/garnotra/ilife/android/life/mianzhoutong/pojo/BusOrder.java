package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

/**
 * A top-up order of a bus card: the amount is in yuan with two decimals, as the order was made.
 */
public class BusOrder {
    private String id;
    private String accountAmount;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
