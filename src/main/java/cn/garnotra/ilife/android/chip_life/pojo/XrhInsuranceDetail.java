/*
 * One insurance order with its insurer, vehicle owner and plate, order time, price and pay page
 * link, all read-only.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 车险订单: the price is in fen, the order time a date object carrying epoch milliseconds.
 */
public class XrhInsuranceDetail {

    private String orderNo;
    private String insureCompany;
    private VehicleInfo vehicleInfo;
    private OrderTime orderTime;
    /**
     * In fen as a string: "12345" is 123.45 yuan once divided by 100.
     */
    private String orderPrice;
    private String mpayUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getInsureCompany() {
        return insureCompany;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public OrderTime getOrderTime() {
        return orderTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getMpayUrl() {
        return mpayUrl;
    }

    public static class VehicleInfo {
        private String ownerName;
        private String licenseNo;

        public String getOwnerName() {
            return ownerName;
        }

        public String getLicenseNo() {
            return licenseNo;
        }
    }

    /**
     * Wraps the epoch milliseconds in an object because the response sends the time as a nested
     * object, not as a plain number.
     */
    public static class OrderTime {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
