package cn.garnotra.ilife.android.health_general_card.pojo;

import java.math.BigDecimal;

/**
 * Reply to a points change; status "00" means done, balance is what the account holds after it.
 */
public class AddIntegrateResponse {
    private String messageStatus;
    private BigDecimal balance;

    public String getMessageStatus() {
        return messageStatus;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
