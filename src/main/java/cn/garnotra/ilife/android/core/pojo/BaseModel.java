/*
 * Serializable base for server records that carry an Integer id, which stays null until set.
 */
package cn.garnotra.ilife.android.core.pojo;

import java.io.Serializable;

/**
 * A server record with its id.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
