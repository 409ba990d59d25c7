/*
 * Nine String fields with underscore names, each exposed by a getter and setter that repeat the
 * field name, such as getProduct_product_id. The times, count and purchase time are all Strings
 * too, so no parsing, range or ordering check happens here. Every field starts null, and nothing
 * validates it before use.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

public class WriteCardData {
    private String product_product_id;
    private String product_distributor_id;
    /**
     * Start of the valid period as text; nothing compares it with product_valid_time_end.
     */
    private String product_valid_time_start;
    private String product_valid_time_end;
    /**
     * Count kept as text, with no check that it is numeric or non-negative.
     */
    private String product_valid_count;
    private String product_shop_id;
    private String product_purchase_time;
    private String product_auth_no;
    private String product_extra;

    /**
     * Because the accessor names keep the underscores, the JavaBeans property names are
     * product_product_id and so on, matching the fields.
     */
    public String getProduct_product_id() {
        return product_product_id;
    }

    public void setProduct_product_id(String product_product_id) {
        this.product_product_id = product_product_id;
    }

    public String getProduct_distributor_id() {
        return product_distributor_id;
    }

    public void setProduct_distributor_id(String product_distributor_id) {
        this.product_distributor_id = product_distributor_id;
    }

    public String getProduct_valid_time_start() {
        return product_valid_time_start;
    }

    public void setProduct_valid_time_start(String product_valid_time_start) {
        this.product_valid_time_start = product_valid_time_start;
    }

    public String getProduct_valid_time_end() {
        return product_valid_time_end;
    }

    public void setProduct_valid_time_end(String product_valid_time_end) {
        this.product_valid_time_end = product_valid_time_end;
    }

    public String getProduct_valid_count() {
        return product_valid_count;
    }

    public void setProduct_valid_count(String product_valid_count) {
        this.product_valid_count = product_valid_count;
    }

    public String getProduct_shop_id() {
        return product_shop_id;
    }

    public void setProduct_shop_id(String product_shop_id) {
        this.product_shop_id = product_shop_id;
    }

    public String getProduct_purchase_time() {
        return product_purchase_time;
    }

    public void setProduct_purchase_time(String product_purchase_time) {
        this.product_purchase_time = product_purchase_time;
    }

    public String getProduct_auth_no() {
        return product_auth_no;
    }

    public void setProduct_auth_no(String product_auth_no) {
        this.product_auth_no = product_auth_no;
    }

    public String getProduct_extra() {
        return product_extra;
    }

    public void setProduct_extra(String product_extra) {
        this.product_extra = product_extra;
    }
}
