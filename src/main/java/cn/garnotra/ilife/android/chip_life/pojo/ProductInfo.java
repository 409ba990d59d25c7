/*
 * Describes one product as strings (number, name, price and valid-until date) and implements
 * Serializable so it can be passed as a whole.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 产品号
     */
    private String productNo;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品价格
     */
    private String price;
    /**
     * 有效日期
     */
    private String endDate;

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
    }

    /**
     * Price is kept as text, so parse it before comparing or adding prices.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
    }
}
