/*
 * Groups two independent static nested beans for an order's details. ItOrderObjectDetail holds
 * order-level amounts, state, customer data, deadline and cancel reason, and ItOrderListDetail
 * holds per-goods fields. The outer class has no state, so each nested type is created directly
 * without an ItOrderDetail instance. OrderDetailAdapter shows ItOrderListDetail objects one per
 * row: most fields go to setText as they are, tradingMode becomes a label, and picId becomes part
 * of a picture URL, while goodsId and goodsType are not read there.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * 订单详情
 */
public class ItOrderDetail {

    /**
     * Order-level values, where the amounts are floats except preferentialAmount, which is an int.
     */
    public static class ItOrderObjectDetail {
        /**
         * An int, unlike the float price and amount fields beside it.
         */
        private int preferentialAmount;
        private float fee;                      //运费
        /**
         * Float here, while ItOrderListDetail keeps a same-named salesPrice as a String.
         */
        private float salesPrice;
        /**
         * Float here, while ItOrderListDetail holds its preferentialPrice as a String.
         */
        private float preferentialPrice;
        private String customerName;
        private String payableDeadline;         //付款截止时间
        /**
         * The getter and setter follow this exact spelling: getCanelReason and setCanelReason.
         */
        private String canelReason;             //取消原因
        private String source;                  //客源
        private float payableAmount;            //应付金额
        private String orderNumber;             //订单号
        /**
         * A String here, while ItOrder keeps its state as an int, so any comparison between the
         * two needs a conversion.
         */
        private String state;                   //订单状态
        private String customerPhone;

        public int getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(int preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public float getFee() {
            return fee;
        }

        public void setFee(float fee) {
            this.fee = fee;
        }

        public float getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(float salesPrice) {
            this.salesPrice = salesPrice;
        }

        public float getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(float preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPayableDeadline() {
            return payableDeadline;
        }

        public void setPayableDeadline(String payableDeadline) {
            this.payableDeadline = payableDeadline;
        }

        public String getCanelReason() {
            return canelReason;
        }

        public void setCanelReason(String canelReason) {
            this.canelReason = canelReason;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public float getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(float payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }
    }

    /**
     * 商品Detail
     */
    public static class ItOrderListDetail {
        /**
         * goodsId and goodsType are carried but not read by OrderDetailAdapter.
         */
        private String goodsId;
        private String goodsType;
        private String goodsName;           //商品名
        /**
         * OrderDetailAdapter appends this as the last path segment of the picture URL.
         */
        private String picId;               //商品的图片id
        private String purchaseQuantity;    //购买数量
        /**
         * Every quantity and price here is a String, shown by OrderDetailAdapter without
         * formatting or number parsing.
         */
        private String salesPrice;          //商品原价
        private String preferentialPrice;   //优惠金额
        private String unuseQuantity;       //未使用数量
        /**
         * OrderDetailAdapter shows exactly "1" as online trading and any other value as offline.
         */
        private String tradingMode;
        private String cardNumber;
        /**
         * Start and end are both shown verbatim, and nothing here checks that the start comes
         * before the end.
         */
        private String estimatedDateStart;
        private String estimatedDateEnd;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }

        public String getUnuseQuantity() {
            return unuseQuantity;
        }

        public void setUnuseQuantity(String unuseQuantity) {
            this.unuseQuantity = unuseQuantity;
        }

        public String getEstimatedDateStart() {
            return estimatedDateStart;
        }

        public void setEstimatedDateStart(String estimatedDateStart) {
            this.estimatedDateStart = estimatedDateStart;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getEstimatedDateEnd() {
            return estimatedDateEnd;
        }

        public void setEstimatedDateEnd(String estimatedDateEnd) {
            this.estimatedDateEnd = estimatedDateEnd;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(String preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getPurchaseQuantity() {
            return purchaseQuantity;
        }

        public void setPurchaseQuantity(String purchaseQuantity) {
            this.purchaseQuantity = purchaseQuantity;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getTradingMode() {
            return tradingMode;
        }

        public void setTradingMode(String tradingMode) {
            this.tradingMode = tradingMode;
        }
    }
}
