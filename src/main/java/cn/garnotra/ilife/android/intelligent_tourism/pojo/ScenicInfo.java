package cn.garnotra.ilife.android.intelligent_tourism.pojo;

import java.io.Serializable;

/**
 * A scenic spot that goods belong to.
 */
public class ScenicInfo implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
