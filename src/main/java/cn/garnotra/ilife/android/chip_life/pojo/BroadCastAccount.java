/*
 * Plain holder for one saved broadcast TV account: local row id, display name, card number and the
 * account type code, with a getter and a setter for each.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 广电账户, one row of the local table broadcast_account.
 */
public class BroadCastAccount {

    /**
     * An int, so a new object reads 0 until setId runs.
     */
    private int id;
    private String name;
    private String cardNo;
    /** 账号类型 code sent as QueryType */
    private String cardType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
