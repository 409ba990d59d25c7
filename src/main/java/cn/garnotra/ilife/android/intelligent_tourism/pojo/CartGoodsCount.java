/*
 * Holds a total quantity and a total sale price as plain mutable fields. Both read 0 until set,
 * and the price is a float.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

public class CartGoodsCount {
    private int totalQuantity;
    private float totalSalePrice;

    public CartGoodsCount() {
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public float getTotalSalePrice() {
        return totalSalePrice;
    }

    public void setTotalSalePrice(float totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }
}
