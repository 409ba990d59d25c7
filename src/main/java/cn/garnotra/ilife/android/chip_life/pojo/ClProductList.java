/*
 * Holds the response's code, message and product list. Each Product pairs an id with a display
 * name, and the class offers read access only, so it is filled by the parser, not by code.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.util.List;

/**
 * 充值缴费产品列表 (chargecost/searchProductInfo.do): code "0" is success, nData the products.
 */
public class ClProductList {

    private String code;
    private String msg;
    private List<Product> nData;

    public String getCode() {
        return code;
    }

    public List<Product> getNData() {
        return nData;
    }

    public static class Product {
        private String productId;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }
}
