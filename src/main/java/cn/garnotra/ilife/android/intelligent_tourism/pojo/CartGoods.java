/*
 * Models one cart line as Gson fills it from the server, plus client-only state. That state is
 * whether the line is checked for payment, and the date and time chosen for it, which
 * ItHomePageService.updateGood sends.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * One line of the shopping cart. A line starts checked, so the cart's first total (the server's,
 * over every line) equals the sum over the checked lines.
 */
public class CartGoods {
    private long id;
    private String goodsId;
    private String goodsType;
    private String goodsName;
    private int picId;
    private float salePrice;
    private int quantity;
    // "date time"
    private String estimatedDate;
    /**
     * Gson skips transient fields, so these three never come from the server. The implicit
     * no-argument constructor runs the initializers, so isChecked starts as true.
     */
    private transient boolean isChecked = true;
    /**
     * date and time stay null until they are set, and updateGood sends them as they are.
     */
    private transient String date;
    private transient String time;

    public long getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getPicId() {
        return picId;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getEstimatedDate() {
        return estimatedDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
