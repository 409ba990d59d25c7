package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * One row of a blood test report: the item, its result, the unit and the reference range.
 */
public class BloodCheckItem {
    private String name;
    private String result;
    private String unit;
    private String range;

    public BloodCheckItem(String name, String result, String unit, String range) {
        this.name = name;
        this.result = result;
        this.unit = unit;
        this.range = range;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public String getUnit() {
        return unit;
    }

    public String getRange() {
        return range;
    }
}
