/*
 * Read-only record of the chosen hospital and its child department, each held as an id and a name;
 * with no setters or constructor, nothing in this class ever changes these fields.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * The hospital and department last chosen for a booking.
 */
public class CachedChoosedDepartment {
    private int orgId;
    private String orgName;
    private int childDeptId;
    private String childDeptName;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getChildDeptId() {
        return childDeptId;
    }

    public String getChildDeptName() {
        return childDeptName;
    }
}
