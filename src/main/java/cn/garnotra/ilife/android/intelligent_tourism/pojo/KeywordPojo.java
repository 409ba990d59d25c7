package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * A suggested trip: its name and picture (a drawable id).
 */
public class KeywordPojo {
    private String name;
    private int pic;

    public KeywordPojo(String name, int pic) {
        this.name = name;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }
}
