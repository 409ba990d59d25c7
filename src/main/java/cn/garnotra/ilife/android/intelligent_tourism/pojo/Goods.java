/*
 * Mutable bean for one goods item, with identity, location, merchant, rating, picture, price,
 * comment-count, intro and name fields, each read and written through a paired getter and setter.
 * It is Serializable, and since no field is transient, Java serialization writes them all.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

import java.io.Serializable;

public class Goods implements Serializable {

    /**
     * Numeric identifier held as a long; it reads 0 until set.
     */
    private long id;
    private String address;
    /**
     * Kept as text rather than a number, so nothing here parses or sums it.
     */
    private String salesNumber;
    private String scenicLevel;
    private String merchantName;
    private int grade;
    /**
     * Picture id held as an int, whereas ItOrderListDetail keeps its picId as a String.
     */
    private int picId;
    /**
     * A binary float, so an amount such as 0.1 is held only approximately.
     */
    private float salePrice;
    // 评论
    private int commentNumber;
    private String intro;
    // 商品名称
    private String goodsName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSalesNumber() {
        return salesNumber;
    }

    public void setSalesNumber(String salesNumber) {
        this.salesNumber = salesNumber;
    }

    public String getScenicLevel() {
        return scenicLevel;
    }

    public void setScenicLevel(String scenicLevel) {
        this.scenicLevel = scenicLevel;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
