package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

/**
 * The card's reply to INITIALIZE FOR LOAD, as hex: balance before the load, trade counter,
 * random and MAC1.
 */
public class InitForLoadResult {
    private String money;
    private String trade;
    private String random;
    private String mac1;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }
}
