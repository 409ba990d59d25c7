/*
 * Holds one record of a relation card id, a swingAddress string and a swingTime Date, with plain
 * accessors. tableName exposes a fixed table name as a public constant.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.util.Date;

/**
 * CHIP生活服务 - 老人儿童看护查询Entity
 */
public class ChipLifeOldAndYoungNurse {
    private static final long serialVersionUID = 1L;

    public final static String tableName = "CHIPLIFE_OLD_CHILD_NURSE";

    //用户关系卡ID
    private String userRelationCardId;
    private String swingAddress;
    private Date swingTime;

    public String getUserRelationCardId() {
        return userRelationCardId;
    }

    public void setUserRelationCardId(String userRelationCardId) {
        this.userRelationCardId = userRelationCardId;
    }

    public String getSwingAddress() {
        return swingAddress;
    }

    public void setSwingAddress(String swingAddress) {
        this.swingAddress = swingAddress;
    }

    /**
     * Returns the stored Date itself; since Date is mutable, a caller changing it also changes
     * this record.
     */
    public Date getSwingTime() {
        return swingTime;
    }

    public void setSwingTime(Date swingTime) {
        this.swingTime = swingTime;
    }

}
