/*
 * Mutable holder for an add-to-cart request, whose customer, goods id, type, quantity and date are
 * set through setters. goodsId is numeric, while the other identifiers and the date are kept as
 * text.
 */
package cn.garnotra.ilife.android.intelligent_tourism.goods_detail;

/**
 * What adding goods to the cart sends: customer, goods, type, quantity and date; a performance
 * also its time.
 */
public class AddCartParams {
    private String hshCustomerId;
    /**
     * quantity is 0 until setQuantity is called.
     */
    private int quantity;
    private long goodsId;
    private String type;
    private String date;
    /**
     * Only getters exist for performTime and performTimeId. Nothing in this class sets them, so
     * they read null unless a reflective tool such as Gson fills them.
     */
    private String performTime;
    private String performTimeId;

    public String getHshCustomerId() {
        return hshCustomerId;
    }

    public void setHshCustomerId(String hshCustomerId) {
        this.hshCustomerId = hshCustomerId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPerformTime() {
        return performTime;
    }

    public String getPerformTimeId() {
        return performTimeId;
    }
}
