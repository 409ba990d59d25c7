package cn.garnotra.ilife.android.health_general_card.pojo;

import java.math.BigDecimal;

/**
 * A user's points account: its id, the U-coin money and the points.
 */
public class IntegrateAccount {
    private String accountId;
    private BigDecimal uMoney;
    private String points;

    public String getAccountId() {
        return accountId;
    }

    public BigDecimal getuMoney() {
        return uMoney;
    }

    public String getPoints() {
        return points;
    }
}
