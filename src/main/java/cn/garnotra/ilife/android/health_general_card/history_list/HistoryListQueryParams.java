/*
 * Serializable set of string filters and paging values for the booking history query; paging
 * starts at start "0" and count "10".
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import java.io.Serializable;

/**
 * Filter and page of the booking history query; a null field is left out of the request.
 */
public class HistoryListQueryParams implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Bookings fetched by the first page.
	 */
	public static final int DEFAULT_COUNT = 10;
	/**
	 * Of the filters, only userId has a setter in this class; the others stay null on an instance
	 * built with new and changed only through these setters.
	 */
	private String warrantNum;
	private String callPhone;
	private String beginTime;
	private String endTime;
	private String userId;
	private String staffId;
	private String orgId;
	private String isUsed;
	private String opUserId;
	private String isAll;
	/**
	 * Paging values are kept as strings; setStart moves start, and after another page size
	 * setDefaultCount restores count to DEFAULT_COUNT.
	 */
	private String start = "0";
	private String count = "" + DEFAULT_COUNT;

	public String getWarrantNum() {
		return warrantNum;
	}

	public String getCallPhone() {
		return callPhone;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public String getIsAll() {
		return isAll;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setDefaultCount() {
		this.count = "" + DEFAULT_COUNT;
	}
}
