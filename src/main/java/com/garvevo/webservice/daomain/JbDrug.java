/*
 * Holds one drug dictionary entry as a serializable bean. It has a BigDecimal id and price, an
 * opTime Date, and many descriptive String fields. Each field has one plain getter and setter with
 * no validation or default, so every field starts null.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 初级版-药品字典表实体类
 * 
 */
public class JbDrug implements Serializable {
	/**
	 * Java serialization checks this value against the one in a stream; changing it makes
	 * previously serialized entries fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 8305766158677978327L;

	private BigDecimal drugId;
	private String drugName;
	/**
	 * These short-named String fields are stored exactly as set, with no trimming, case change or
	 * length limit applied.
	 */
	private String drugPy;
	private String drugSpec;
	private String drugUnit;
	/**
	 * Price is a BigDecimal and keeps exact decimal digits: 12.50 and 12.5 differ under equals and
	 * match under compareTo. No scale or rounding is applied here.
	 */
	private BigDecimal drugPrice;
	private String drugWb;
	private String drugJx;
	private Date opTime;
	private String drugZzh;
	private String drugOrg;
	private String drugYb;
	private String drugCf;
	private String drugBasic;
	private String drugIng;
	private String drugType;
	private String drugDosage;
	private String drugFunction;
	private String drugImg;
	private String drugAtt;
	private String drugBlfy;

	/**
	 * The accessors are not in field order, but each one still reads or writes exactly the one
	 * field of the same name.
	 */
	public String getDrugFunction() {
		return drugFunction;
	}

	public void setDrugFunction(String drugFunction) {
		this.drugFunction = drugFunction;
	}

	public String getDrugBlfy() {
		return drugBlfy;
	}

	public void setDrugBlfy(String drugBlfy) {
		this.drugBlfy = drugBlfy;
	}

	public String getDrugAtt() {
		return drugAtt;
	}

	public void setDrugAtt(String drugAtt) {
		this.drugAtt = drugAtt;
	}

	public BigDecimal getDrugId() {
		return drugId;
	}

	public void setDrugId(BigDecimal drugId) {
		this.drugId = drugId;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public Date getOpTime() {
		return opTime;
	}

	/**
	 * The setter keeps the caller's Date instance, so later changes to that object show up in this
	 * entry.
	 */
	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

	public String getDrugSpec() {
		return drugSpec;
	}

	public void setDrugSpec(String drugSpec) {
		this.drugSpec = drugSpec;
	}

	public String getDrugUnit() {
		return drugUnit;
	}

	public void setDrugUnit(String drugUnit) {
		this.drugUnit = drugUnit;
	}

	public BigDecimal getDrugPrice() {
		return drugPrice;
	}

	public void setDrugPrice(BigDecimal drugPrice) {
		this.drugPrice = drugPrice;
	}

	public String getDrugPy() {
		return drugPy;
	}

	public void setDrugPy(String drugPy) {
		this.drugPy = drugPy;
	}

	public String getDrugWb() {
		return drugWb;
	}

	public void setDrugWb(String drugWb) {
		this.drugWb = drugWb;
	}

	public String getDrugJx() {
		return drugJx;
	}

	public void setDrugJx(String drugJx) {
		this.drugJx = drugJx;
	}

	public String getDrugZzh() {
		return drugZzh;
	}

	public void setDrugZzh(String drugZzh) {
		this.drugZzh = drugZzh;
	}

	public String getDrugOrg() {
		return drugOrg;
	}

	public void setDrugOrg(String drugOrg) {
		this.drugOrg = drugOrg;
	}

	public String getDrugYb() {
		return drugYb;
	}

	public void setDrugYb(String drugYb) {
		this.drugYb = drugYb;
	}

	public String getDrugCf() {
		return drugCf;
	}

	public void setDrugCf(String drugCf) {
		this.drugCf = drugCf;
	}

	public String getDrugBasic() {
		return drugBasic;
	}

	public void setDrugBasic(String drugBasic) {
		this.drugBasic = drugBasic;
	}

	public String getDrugIng() {
		return drugIng;
	}

	public void setDrugIng(String drugIng) {
		this.drugIng = drugIng;
	}

	public String getDrugType() {
		return drugType;
	}

	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}

	public String getDrugDosage() {
		return drugDosage;
	}

	public void setDrugDosage(String drugDosage) {
		this.drugDosage = drugDosage;
	}

	public String getDrugImg() {
		return drugImg;
	}

	public void setDrugImg(String drugImg) {
		this.drugImg = drugImg;
	}

}
