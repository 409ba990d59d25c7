package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * An area (province, city, district) of the hospital directory.
 */
public class LocalArea {
    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
