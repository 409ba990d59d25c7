/*
 * Organization record for the table named in tableName that acts as a top-level tree node whose
 * children are LocalDep departments. The node id comes from the inherited BaseModel getId() and
 * the node name from orgName; the department list is stored from outside and returned as is. Every
 * other member is a plain accessor, with most attributes, including flags and codes, held as
 * Strings.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.core.pojo.BaseModel;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItem;

import java.util.Date;
import java.util.List;

public class LocalOrg extends BaseModel implements BodyAdapterItem<LocalDep> {
	private static final long serialVersionUID = 1L;
	/**
	 * Public constant; no method in this class reads it.
	 */
	public static final String tableName = "YYT_ORG";
	/**
	 * areaId, orgTypeId and orgGradeId are boxed Integers and read back as null when unset.
	 */
	private Integer areaId;
	private Integer orgTypeId;
	private Integer orgGradeId;

	/**
	 * The grade is kept both as an id and as a name; nothing here keeps the two in step, so
	 * setting one leaves the other unchanged.
	 */
	private String orgGradeName;
	private String orgCode;
	private String orgName;
	private String contactName;
	private String contactPhone;
	private String faxPhone;
	private String orgRemark;
	private String isLeaf;
	private String nodeLevel;
	private String sortRank;
	private String status;
	/**
	 * Declared after the first fields; isNeedCard and hasFsd are text flags whose values this
	 * class neither checks nor converts.
	 */
	private String isNeedCard;
	private String hasFsd;

	public String getHasFsd() {
		return hasFsd;
	}

	public void setHasFsd(String hasFsd) {
		this.hasFsd = hasFsd;
	}

	public String getIsNeedCard() {
		return isNeedCard;
	}

	public void setIsNeedCard(String isNeedCard) {
		this.isNeedCard = isNeedCard;
	}

	/**
	 * Stored only: LocalOrg does not implement BodyAdapterChildItem, so unlike LocalDep it reports
	 * no parent node id.
	 */
	private Integer parentId;
	private String operator;
	/**
	 * The getter returns and the setter keeps the same Date instance, so changing it through
	 * either side changes this record.
	 */
	private Date opTime;
	private String spelling;
	private String recoupWay;
	private String orgNature;
	private String addrDetail;
	private String contactWay;

	/**
	 * addrId is a bare id stored next to the text address in addrDetail; the class does not relate
	 * the two.
	 */
	private Integer addrId;
	private String legalRep;
	private String ownship;
	private String regFund;
	private String licenseNo;
	/**
	 * staffNum and regFund are Strings, so a caller doing arithmetic must parse them and handle
	 * blank or non-numeric text.
	 */
	private String staffNum;
	private String hasDuty;
	/**
	 * hasDuty and hasRegConfirm follow the same String flag pattern as isNeedCard.
	 */
	private String hasRegConfirm;
	private String postNo;
	private String orgImage;

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getOrgTypeId() {
		return orgTypeId;
	}

	public void setOrgTypeId(Integer orgTypeId) {
		this.orgTypeId = orgTypeId;
	}

	public Integer getOrgGradeId() {
		return orgGradeId;
	}

	public void setOrgGradeId(Integer orgGradeId) {
		this.orgGradeId = orgGradeId;
	}

	public String getOrgGradeName() {
		return orgGradeName;
	}

	public void setOrgGradeName(String orgGradeName) {
		this.orgGradeName = orgGradeName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getFaxPhone() {
		return faxPhone;
	}

	public void setFaxPhone(String faxPhone) {
		this.faxPhone = faxPhone;
	}

	public String getOrgRemark() {
		return orgRemark;
	}

	public void setOrgRemark(String orgRemark) {
		this.orgRemark = orgRemark;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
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

	public String getSpelling() {
		return spelling;
	}

	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}

	public String getRecoupWay() {
		return recoupWay;
	}

	public void setRecoupWay(String recoupWay) {
		this.recoupWay = recoupWay;
	}

	public String getOrgNature() {
		return orgNature;
	}

	public void setOrgNature(String orgNature) {
		this.orgNature = orgNature;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getContactWay() {
		return contactWay;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	public Integer getAddrId() {
		return addrId;
	}

	public void setAddrId(Integer addrId) {
		this.addrId = addrId;
	}

	public String getLegalRep() {
		return legalRep;
	}

	public void setLegalRep(String legalRep) {
		this.legalRep = legalRep;
	}

	public String getOwnship() {
		return ownship;
	}

	public void setOwnship(String ownship) {
		this.ownship = ownship;
	}

	public String getRegFund() {
		return regFund;
	}

	public void setRegFund(String regFund) {
		this.regFund = regFund;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getStaffNum() {
		return staffNum;
	}

	public void setStaffNum(String staffNum) {
		this.staffNum = staffNum;
	}

	public String getHasDuty() {
		return hasDuty;
	}

	public void setHasDuty(String hasDuty) {
		this.hasDuty = hasDuty;
	}

	public String getHasRegConfirm() {
		return hasRegConfirm;
	}

	public void setHasRegConfirm(String hasRegConfirm) {
		this.hasRegConfirm = hasRegConfirm;
	}

	public String getPostNo() {
		return postNo;
	}

	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}

	public String getOrgImage() {
		return orgImage;
	}

	public void setOrgImage(String orgImage) {
		this.orgImage = orgImage;
	}

	/**
	 * Declared among the node methods; it is null until setChildItems runs, and getChildrenItems
	 * hands back that exact list, so edits by any holder are shared.
	 */
	private List<LocalDep> depList;

	@Override
	public List<LocalDep> getChildrenItems() {
		return depList;
	}

	@Override
	public int getNodeId() {
		// Unlike LocalDep, which uses its own depId, the node id here comes from BaseModel, so
		// organizations and departments draw their ids from different fields.
		return getId();
	}

	@Override
	public void setChildItems(List<LocalDep> childItems) {
		this.depList = childItems;
	}

	@Override
	public String getNodeName() {
		// Goes through getOrgName, so a null orgName is returned as null.
		return this.getOrgName();
	}

}
