package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;

import java.io.Serializable;

/**
 * Fields shared by a department that has sub-departments and one that has doctors. As a child of a
 * hospital or a department its node id is the department id.
 */
public class DepartmentSuperVer1 implements BodyAdapterChildItem, Serializable {
    private static final long serialVersionUID = 1L;
    private Integer departmentId;
    private String departmentnum;
    private Integer hospitalId;
    private String name;
    private String status;
    private Integer superdepartmentid;

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentnum() {
        return departmentnum;
    }

    public void setDepartmentnum(String departmentnum) {
        this.departmentnum = departmentnum;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSuperdepartmentid() {
        return superdepartmentid;
    }

    public void setSuperdepartmentid(Integer superdepartmentid) {
        this.superdepartmentid = superdepartmentid;
    }

    @Override
    public int getNodeId() {
        return departmentId;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    /**
     * A top department hangs under its hospital, a sub-department under its super department.
     */
    @Override
    public int getParentNodeId() {
        return superdepartmentid != null ? superdepartmentid : hospitalId;
    }
}
