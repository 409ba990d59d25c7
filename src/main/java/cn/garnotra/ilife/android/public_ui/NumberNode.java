/*
 * Plain holder for a date, an int code and a BigDecimal id, with no checks in its setters. The
 * code starts at -1 until it is set, which lies outside the 0 to 29 range that
 * NumberUtils.getNumber returns.
 */
package cn.garnotra.ilife.android.public_ui;

import java.math.BigDecimal;
import java.util.Date;

public class NumberNode {
    private Date date;

    /**
     * 验证码
     */
    private int randomNumber = -1;
    /**
     * 主键
     */
    private BigDecimal id;
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public int getRandomNumber() {
        return randomNumber;
    }
    public void setRandomNumber(int randomNumber) {
        this.randomNumber = randomNumber;
    }
    public BigDecimal getId() {
        return id;
    }
    public void setId(BigDecimal id) {
        this.id = id;
    }
}
