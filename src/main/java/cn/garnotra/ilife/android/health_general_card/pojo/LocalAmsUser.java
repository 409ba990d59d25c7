/*
 * Extends BaseModel with the user's nameCn, ID card number and mobile, all read-only here since
 * the class offers getters and no setters.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.core.pojo.BaseModel;

/**
 * The hospital system's account of the logged-in user.
 */
public class LocalAmsUser extends BaseModel {
    /**
     * Fixed serial version, so stored instances stay readable while the fields keep this shape.
     */
    private static final long serialVersionUID = 1L;
    private String nameCn;
    private String idCard;
    private String mobile;

    public String getNameCn() {
        return nameCn;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }
}
