/*
 * Read-only view of one goods item's details, with getters only and no setters or constructor.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * The details of one goods: its texts, rating, type and the ids of its pictures.
 */
public class GoodsDetails {
    private long id;
    private String goodsName;
    private float salePrice;
    private String intro;
    private String purchaseNotes;
    /**
     * grade is a float rating, and a missing value reads as 0.
     */
    private float grade;
    /**
     * Numeric picture ids, one per picture. An absent array reads as null, not as an empty array.
     */
    private int[] imageName;
    private String goodsType;

    public long getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public String getIntro() {
        return intro;
    }

    public String getPurchaseNotes() {
        return purchaseNotes;
    }

    public float getGrade() {
        return grade;
    }

    public int[] getImageName() {
        return imageName;
    }

    public String getGoodsType() {
        return goodsType;
    }
}
