/*
 * Holds one community payment record; the constructor fixes the time and amount, and only the
 * state can change later, for example from "0" to "1" through setPayState.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 社区缴费记录: date, amount and state ("0" unpaid, "1" paid).
 */
public class ClPayment {

    private String payTime;
    private String payAmount;
    private String payState;

    public ClPayment(String payTime, String payAmount, String payState) {
        this.payTime = payTime;
        this.payAmount = payAmount;
        this.payState = payState;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
