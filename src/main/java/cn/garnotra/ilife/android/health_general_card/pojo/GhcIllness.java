package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A group of symptoms a doctor can be recommended for.
 */
public class GhcIllness {
    private String name;

    public GhcIllness(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
