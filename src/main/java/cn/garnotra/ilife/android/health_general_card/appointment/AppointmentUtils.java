/*
 * Static helpers for the appointment flow. They find a chosen organisation or department in option
 * lists, check whether a cached category entry already has children, and turn a doctor and work
 * schedule into labelled rows or McReg registration objects. They also render times and period
 * types as Chinese text or numeric codes. Date output is fixed to the Asia/Shanghai zone, and
 * calculateAppointmentDate relies on getWeekDayNameFromData for the weekday character.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import cn.garnotra.ilife.android.health_general_card.appointment.ScheduleInformation.InformationNameValue;
import cn.garnotra.ilife.android.health_general_card.pojo.CachedChoosedDepartment;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalDep;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;

import com.garvevo.webservice.daomain.Doctor;
import com.garvevo.webservice.daomain.McReg;
import com.garvevo.webservice.daomain.WorkSchedule;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Health总工具类，主要用于计算和转换等。
 *
 */
public class AppointmentUtils {

	/**
	 * Returns 0 when chooseParentId is -111 or no node id matches, so a miss and a match at the
	 * first position give the same result. Every element is compared, so if several share the id,
	 * the later match overwrites the earlier index.
	 */
	public static int getIndexOfChoosedOrg(List<LocalOrg> options, int chooseParentId){
		int index = 0;
		if(chooseParentId !=-111){
			for(LocalOrg appointmentOptions : options){
				if(appointmentOptions.getNodeId() == chooseParentId){
					index = options.indexOf(appointmentOptions);
				}
			}
		}
		return index;
	}
	
	/**
	 * Same lookup as getIndexOfChoosedOrg over department options, with the same 0 result for -111
	 * or no match.
	 */
	public static int getIndexOfChoosedDep(List<LocalDep> options,int chooseParentId){
		int index = 0;
		if(chooseParentId !=-111){
			for(LocalDep appointmentOptions : options){
				if(appointmentOptions.getNodeId() == chooseParentId){
					index = options.indexOf(appointmentOptions);
				}
			}
		}
		return index;
	}
	
	/**
	 * True only when the first item whose node id equals chooseParentId has a non-empty child
	 * list. Null or empty input, no match, or a match with null or empty children all give false.
	 * The scan stops at the first match, so later duplicates are ignored.
	 */
	public static <T extends BodyAdapterItem> boolean checkIfCacheAvailable(List<T> previousItems , int chooseParentId){
		if(previousItems == null || previousItems.size() == 0) return false;
		boolean isAvailable = false;
		for(T appointmentOptions : previousItems){
			if(appointmentOptions.getNodeId() == chooseParentId){
				if(appointmentOptions == null || appointmentOptions.getChildrenItems() == null ||appointmentOptions.getChildrenItems().size() == 0){
					isAvailable = false;
				}else{
					isAvailable = true;
				}
				break;
			}
		}
		return isAvailable;
	}
	
	/**
	 * Same check as checkIfCacheAvailable, for items bounded by BodyAdapterItemAbstractClass.
	 */
	public static <T extends BodyAdapterItemAbstractClass> boolean checkIfClassCacheAvailable(List<T> previousItems , int chooseParentId){
		if(previousItems == null || previousItems.size() == 0) return false;
		boolean isAvailable = false;
		for(T appointmentOptions : previousItems){
			if(appointmentOptions.getNodeId() == chooseParentId){
				if(appointmentOptions == null || appointmentOptions.getChildrenItems() == null ||appointmentOptions.getChildrenItems().size() == 0){
					isAvailable = false;
				}else{
					isAvailable = true;
				}
				break;
			}
		}
		return isAvailable;
	}
	
	/**
	 * Time comes from the schedule's weekday date; department, doctor and hospital names come from
	 * the doctor.
	 */
	public static ScheduleInformation getInfomation(Doctor Doctor,WorkSchedule wds){
		ScheduleInformation mScheduleInformation=new ScheduleInformation();
		mScheduleInformation.setAppointmentTime(wds.getWeekDay_Date());
		mScheduleInformation.setDept(Doctor.getOfficeName());
		mScheduleInformation.setDoctorName(Doctor.getStaffName());
		mScheduleInformation.setOrgName(Doctor.getOrgName());
		return mScheduleInformation;
	}
	
	/**
	 * Always yields four rows in fixed order: hospital, department, doctor, visit time. These are
	 * the rows GhcConfirmAdapter renders.
	 */
	public static List<InformationNameValue> parseScheduleInfo2NameValuePair(ScheduleInformation mSchedule){
		List<InformationNameValue> mNameValuePairs=new ArrayList<InformationNameValue>();
		mNameValuePairs.add(new InformationNameValue("医院", mSchedule.getOrgName()));
		mNameValuePairs.add(new InformationNameValue("科室", mSchedule.getDept()));
		mNameValuePairs.add(new InformationNameValue("医生", mSchedule.getDoctorName()));
		mNameValuePairs.add(new InformationNameValue("就诊时间", mSchedule.getAppointmentTime()));
		return mNameValuePairs;
	}

	/**
	 * Department and hospital ids and names come from the cached department choice, duty and
	 * period fields from the schedule, and staff fields from the doctor. The user id is wrapped
	 * from its int value, and the warrant type is always 1.
	 */
	public static McReg createMcReg(Doctor doctor,CachedChoosedDepartment department,
            WorkSchedule mWorkSchedule,LocalAmsUser Userinfo){
		McReg mMcReg = new McReg();
		mMcReg.setUserId(new BigDecimal(Userinfo.getId().intValue()));
		mMcReg.setDepId(new BigDecimal(department.getChildDeptId()));
		mMcReg.setDepName(department.getChildDeptName());
		mMcReg.setOrgId(new BigDecimal(department.getOrgId()));
		mMcReg.setOrgName(department.getOrgName());
		mMcReg.setDutyId(mWorkSchedule.getDutyId().toString());
		mMcReg.setStaffId(doctor.getStaffId());
		mMcReg.setStaffName(doctor.getStaffName());
		mMcReg.setPeriodId(mWorkSchedule.getPeriod_Id());
		mMcReg.setPeriodName(mWorkSchedule.getPeriod_Name());
		mMcReg.setWarrantTypeId(new BigDecimal(1));
		mMcReg.setDutyGradeRelId(mWorkSchedule.getUuid());
		return mMcReg;
	}
	
	/**
	 * Differs from the other overload only in copying department and hospital ids and names
	 * straight from the doctor.
	 */
	public static McReg createMcReg(Doctor doctor,WorkSchedule mWorkSchedule,
	        LocalAmsUser Userinfo){
		McReg mMcReg = new McReg();
		mMcReg.setUserId(new BigDecimal(Userinfo.getId().intValue()));
		mMcReg.setDepId(doctor.getDepId());
		mMcReg.setDepName(doctor.getOfficeName());
		mMcReg.setOrgId(doctor.getOrgId());
		mMcReg.setOrgName(doctor.getOrgName());
		mMcReg.setDutyId(mWorkSchedule.getDutyId().toString());
		mMcReg.setStaffId(doctor.getStaffId());
		mMcReg.setStaffName(doctor.getStaffName());
		mMcReg.setPeriodId(mWorkSchedule.getPeriod_Id());
		mMcReg.setPeriodName(mWorkSchedule.getPeriod_Name());
		mMcReg.setWarrantTypeId(new BigDecimal(1));
		mMcReg.setDutyGradeRelId(mWorkSchedule.getUuid());
		return mMcReg;
	}
	
	/**
	 * Linear scan returning the first organisation whose id's int value equals orgId, or null if
	 * none does.
	 */
	public static LocalOrg getOrgById(List<LocalOrg> originalList,int orgId){
		for(LocalOrg currentOrg : originalList){
			if(currentOrg.getId().intValue() == orgId){
				return currentOrg;
			}
		}
		return null;
	}
	
	/**
	 * 根据long值得到对应的日期数据。
	 * 
	 * @param sourceDate 时间的long值。
	 * @param seperateString 星期与日期之间的分隔字符串。
	 * @return 需要返回的日期值。
	 */
	public static String calculateAppointmentDate(long sourceDate, String seperateString) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		calendar.setTimeInMillis(sourceDate);
		StringBuffer buffer = new StringBuffer("星期");
		// Calendar numbers Sunday 1 and Monday 2, so subtracting 1 gives 0 for Sunday, which
		// reaches the default 日, and 1 for Monday, giving 一.
		buffer.append(getWeekDayNameFromData(calendar.get(Calendar.DAY_OF_WEEK) - 1));
		buffer.append(seperateString);
		buffer.append(calendar.get(Calendar.YEAR));
		buffer.append("-");
		// Months start at 0, hence the +1. Month and day are not zero-padded, so month 3 and day 5
		// print as 3-5, unlike formatDate.
		buffer.append(calendar.get(Calendar.MONTH) + 1);
		buffer.append("-");
		buffer.append(calendar.get(Calendar.DAY_OF_MONTH));
		return buffer.toString();
	}
	
	/**
	 * 格式化日期为yyyy-MM-dd格式。
	 * 
	 * @param sourceDate 时间的long值。
	 * @return 需要返回的日期值。
	 */
	public static String formatDate(long sourceDate) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		calendar.setTimeInMillis(sourceDate);
		// The formatter takes the calendar's zone; otherwise SimpleDateFormat would use the device
		// default and could print a different day near midnight.
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(calendar.getTimeZone());
		return sdf.format(calendar.getTime());
	}
	
	/**
	 * 传递参数如1,2,3,0完成的对应上午/下午/晚上/全天的界面状态判断等。
	 * 
	 * @param sourceTimeType 1/2/3/0。
	 * @return 对应的中文值。
	 */
	public static String determinPeriodOfTime(int sourceTimeType) {
		String localTimeValue = "上午";
		// 1, 2 and 3 give morning, afternoon and evening; 0 and any other value give 全天 (whole
		// day).
		switch(sourceTimeType) {
		case 1:
			localTimeValue = "上午";break;
		case 2:
			localTimeValue = "下午";break;
		case 3:
			localTimeValue = "晚上";break;
		default:
			localTimeValue = "全天";break;
		}
		return localTimeValue;
	}
	
	/**
	 * 根据号源类型返回对应的上午/下午/晚上/白天的中文值。
	 * 
	 * @param sourceTimeType 号源类型。
	 * @return 对应的中文值。
	 */
	public static String determinPeriodOfTime(OnNumResourceItemClickListener.NumResourceType sourceTimeType) {
		String localTimeValue = "上午";
		// A null argument throws NullPointerException at the switch. DAY gives 白天 (daytime), not
		// the 全天 of the int overload.
		switch(sourceTimeType) {
		case MORNING:
			localTimeValue = "上午";break;
		case AFTERNOON:
			localTimeValue = "下午";break;
		case NIGHT:
			localTimeValue = "晚上";break;
		case DAY:
			localTimeValue = "白天";break;
		default:
			break;
		}
		return localTimeValue;
	}
	
	/**
	 * 根据号源类型返回对应的时段值，下午为"2"，其余为"1"。
	 * 
	 * @param sourceTimeType 号源类型。
	 * @return 对应的String值。
	 */
	public static String determinPeriodOfNo3Time(OnNumResourceItemClickListener.NumResourceType sourceTimeType) {
		String localTimeValue = "1";
		// Only AFTERNOON yields 2; MORNING, DAY and NIGHT all yield 1.
		switch(sourceTimeType) {
		case MORNING:
			localTimeValue = "1";break;
		case AFTERNOON:
			localTimeValue = "2";break;
		default:
			localTimeValue = "1";
			break;
		}
		return localTimeValue;
	}

	/**
	 * 根据号源类型返回对应的值：上午1/下午2/晚上3/白天4。
	 * 
	 * @param sourceTimeType 号源类型。
	 * @return 对应的String值。
	 */
	public static String determinNumSourceType(OnNumResourceItemClickListener.NumResourceType sourceTimeType) {
		String localTimeValue = "1";
		switch(sourceTimeType) {
		case MORNING:
			localTimeValue = "1";break;
		case AFTERNOON:
			localTimeValue = "2";break;
		case NIGHT:
			localTimeValue = "3";break;
		case DAY:
			localTimeValue = "4";break;
		default:
			break;
		}
		return localTimeValue;
	}
	
	/**
	 * 根据星期的数字(1-6对应周一至周六，其余为周日)返回对应的文字。
	 * 
	 * @param dayOfWeek 对应的星期。
	 * @return 需要返回的星期值。
	 */
	public static String getWeekDayNameFromData(int dayOfWeek) {
		String currentDate = "一";
		// 1 to 6 give Monday to Saturday; 0, 7 and anything else give Sunday, matching the
		// DAY_OF_WEEK - 1 input used above.
		switch(dayOfWeek) {
		case 1:
			currentDate = "一";break;
		case 2:
			currentDate = "二";break;
		case 3:
			currentDate = "三";break;
		case 4:
			currentDate = "四";break;
		case 5:
			currentDate = "五";break;
		case 6:
			currentDate = "六";break;
		default:
			currentDate = "日";break;
		}
		return currentDate;
	}
}
