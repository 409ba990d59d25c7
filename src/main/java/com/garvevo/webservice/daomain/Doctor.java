/*
 * Serializable record of one staff member with the ids and names of the staff, department, office
 * and organisation, plus a list of WorkSchedule entries. Only the staff name, the level name and
 * the schedule list can be set here; the other fields have getters only.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A doctor of a department with the schedules that can be booked.
 */
public class Doctor implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal staffId;
    private String staffName;
    private String levelName;
    private BigDecimal depId;
    private String officeName;
    private BigDecimal orgId;
    private String orgName;
    /**
     * setDateList stores the caller's list reference, not a copy. The field has no getter in this
     * class, and neither does levelName.
     */
    private List<WorkSchedule> dateList;

    public BigDecimal getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public BigDecimal getDepId() {
        return depId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public BigDecimal getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setDateList(List<WorkSchedule> dateList) {
        this.dateList = dateList;
    }
}
