package cn.garnotra.ilife.android.sky_recharge.model;

/**
 * One bill of the life recharge screen: its type, the company and the amount in yuan.
 */
public class LifeRechargeModel {
    private String type;
    private String company;
    private float money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
