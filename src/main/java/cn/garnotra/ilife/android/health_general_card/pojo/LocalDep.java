/*
 * Department record for the table named in tableName that plays both tree roles: as a child under
 * an organization it reports depId and parentId, and as a parent it holds a list of LocalChildDep.
 * Node ids come from depId rather than from any id held by BaseModel.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.core.pojo.BaseModel;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItem;

import java.util.Date;
import java.util.List;

public class LocalDep extends BaseModel implements BodyAdapterChildItem,BodyAdapterItem<LocalChildDep> {

	private static final long serialVersionUID = 1L;
	/**
	 * Public constant; nothing in this class reads it.
	 */
	public static final String tableName = "YYT_DEP";
	private Integer depId;
	private Integer parentId;
	private String depName;
	private String depCode;
	private String depAddr;
	private String depRemark;
	/**
	 * Flag-like and ordering fields here are Strings, so any numeric or boolean reading needs
	 * parsing by the caller.
	 */
	private String isLeaf;
	private String nodeLevel;
	private String sortRank;
	private String status;
	private String operator;
	/**
	 * The getter returns and the setter keeps the same Date instance, so edits made through either
	 * side change this record.
	 */
	private Date opTime;
	private String serialNo;
	private String hasDuty;
	private String depImage;
	private Integer depTypeId;

	/**
	 * orgId and addrId are plain stored values; no method in this class reads them.
	 */
	private Integer orgId;
	/**
	 * Null until setChildItems is called; getChildrenItems returns the stored reference as is.
	 */
	private List<LocalChildDep> childItems;

	public Integer getOrgId() {
		return orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public Integer getDepTypeId() {
		return depTypeId;
	}

	public void setDepTypeId(Integer depTypeId) {
		this.depTypeId = depTypeId;
	}

	private Integer addrId;

	public Integer getAddrId() {
		return addrId;
	}

	public void setAddrId(Integer addrId) {
		this.addrId = addrId;
	}

	@Override
	public List<LocalChildDep> getChildrenItems() {
		return childItems;
	}

	@Override
	public int getNodeId() {
		// Unboxes depId, so a null depId throws NullPointerException here.
		return this.getDepId();
	}

	@Override
	public void setChildItems(List<LocalChildDep> childItems) {
		this.childItems = childItems;
	}

	@Override
	public int getParentNodeId() {
		// Unboxes parentId the same way, so any department used as a child node needs a non-null
		// parentId.
		return this.getParentId();
	}

	@Override
	public String getNodeName() {
		// Returns depName as stored, null included.
		return this.getDepName();
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepAddr() {
		return depAddr;
	}

	public void setDepAddr(String depAddr) {
		this.depAddr = depAddr;
	}

	public String getDepRemark() {
		return depRemark;
	}

	public void setDepRemark(String depRemark) {
		this.depRemark = depRemark;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(String nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	public String getSortRank() {
		return sortRank;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Date getOpTime() {
		return opTime;
	}

	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getHasDuty() {
		return hasDuty;
	}

	public void setHasDuty(String hasDuty) {
		this.hasDuty = hasDuty;
	}

	public String getDepImage() {
		return depImage;
	}

	public void setDepImage(String depImage) {
		this.depImage = depImage;
	}

	public Integer getDepId() {
		return depId;
	}

	public void setDepId(Integer depId) {
		this.depId = depId;
	}

}
