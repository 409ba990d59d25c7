/*
 * Holds one queue entry as a serializable bean: a BigDecimal record id, the patient, department
 * and staff names as text, and a BigDecimal wait number. Each accessor reads or writes one field
 * with no checks.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;

public class QueueRec implements Serializable {
  private static final long serialVersionUID = 6673208858379274015L;
  /**
   * 标识ID
   */
  private BigDecimal recId;
  /**
   * 患者名称
   */
  private  String  patientName;

  /**
   * 科室名称
   */
  private  String  depName;

  /**
   * 医生名称
   */
  private  String  staffName;

  /**
   * 排队序号
   */
  private  BigDecimal waitNum;

  public BigDecimal getRecId() {
    return recId;
  }

  public void setRecId(BigDecimal recId) {
    this.recId = recId;
  }

  public String getPatientName() {
    return patientName;
  }

  public void setPatientName(String patientName) {
    this.patientName = patientName;
  }

  public String getDepName() {
    return depName;
  }

  public void setDepName(String depName) {
    this.depName = depName;
  }

  public String getStaffName() {
    return staffName;
  }

  public void setStaffName(String staffName) {
    this.staffName = staffName;
  }

  public BigDecimal getWaitNum() {
    return waitNum;
  }

  /**
   * Any BigDecimal is accepted, including null, zero or a negative value; ordering entries by wait
   * number is left to callers.
   */
  public void setWaitNum(BigDecimal waitNum) {
    this.waitNum = waitNum;
  }
}
