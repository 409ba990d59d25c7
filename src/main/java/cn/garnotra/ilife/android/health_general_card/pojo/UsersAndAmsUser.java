/*
 * Maps one pairing of a user key with an AmsUser key, plus a status string, on top of BaseModel.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.core.pojo.BaseModel;

/**
 *  云医通以及amsUser实体映射
 *
 */
public class UsersAndAmsUser extends BaseModel{


	private static final long serialVersionUID = 1L;


	/**
	 * Static table-name constant; because it is static, it is not part of any instance's
	 * serialized state.
	 */
	public static final String tableName = "YYT_USERSANDAMSUSER";

	/**
	 * 云医通用户主键
	 */
	private Integer usersId;

	/**
	 * AmsUser主键
	 */
	private Integer amsUserId;


	/**
	 * 状态
	 */
	private String status;

	public Integer getUsersId() {
		return usersId;
	}
	public void setUsersId(Integer usersId) {
		this.usersId = usersId;
	}
	public Integer getAmsUserId() {
		return amsUserId;
	}
	public void setAmsUserId(Integer amsUserId) {
		this.amsUserId = amsUserId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}




}
