package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 缴费账户余额: the amount owed, the account's balance and the contract data toCharge needs.
 */
public class ClBalanceData {

    private String balance;
    private String balanceAmount;
    private String contractNo;
    private String payMentDay;
    private String param1;

    public String getBalance() {
        return balance;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getPayMentDay() {
        return payMentDay;
    }

    public String getParam1() {
        return param1;
    }
}
