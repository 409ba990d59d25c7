/*
 * Builds a bill once through its constructor and reads it back through getters. Each nested
 * MedicalInformation line yields its price times its amount, and getTotalPrice adds those up over
 * the bill's list. Nothing is copied, so the list passed in stays shared with the caller.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * A hospital bill: its receipt, patient, date and medicines.
 */
public class PaymentList {
    private String orderId;
    private String patienceName;
    private String date;
    private String orderName;
    /**
     * The same list object the constructor received; later changes to it show in getMedicals and
     * getTotalPrice.
     */
    private List<MedicalInformation> medicals;
    private String doctorName;
    private String hospitalName;
    private String departmentNo;
    private String cardNo;

    public PaymentList(String orderId, String patienceName, String date, String orderName, List<MedicalInformation> medicals,
                       String doctorName, String hospitalName, String departmentNo, String cardNo) {
        this.orderId = orderId;
        this.patienceName = patienceName;
        this.date = date;
        this.orderName = orderName;
        this.medicals = medicals;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
        this.departmentNo = departmentNo;
        this.cardNo = cardNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatienceName() {
        return patienceName;
    }

    public String getDate() {
        return date;
    }

    public String getOrderName() {
        return orderName;
    }

    public List<MedicalInformation> getMedicals() {
        return medicals;
    }

    public String getDepartmentNo() {
        return departmentNo;
    }

    /**
     * The sum of every medicine's price times its amount.
     */
    public float getTotalPrice() {
        // An empty list leaves the total at 0.
        float total = 0;
        // Walks the list on every call instead of caching a sum, so the total follows any change
        // to the shared list; lines of 12.5 × 2 and 3.2 × 3 give 25.0 + 9.6, about 34.6 in float.
        for (MedicalInformation medical : medicals) {
            total += medical.getTotalMedicalPrice();
        }
        return total;
    }

    /**
     * One medicine line of a bill: name, specification, unit price, amount and unit; it cannot
     * change once built.
     */
    public static class MedicalInformation {
        private String medicalName;
        private String speficication;
        private float price;
        private int amount;
        private String unit;

        public MedicalInformation(String medicalName, String speficication, float price, int amount, String unit) {
            this.medicalName = medicalName;
            this.speficication = speficication;
            this.price = price;
            this.amount = amount;
            this.unit = unit;
        }

        public String getMedicalName() {
            return medicalName;
        }

        public String getSpeficication() {
            return speficication;
        }

        public float getPrice() {
            return price;
        }

        public int getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public float getTotalMedicalPrice() {
            // Price 12.5 with amount 2 gives 25.0; an amount of 0 gives 0.
            return price * amount;
        }
    }
}
