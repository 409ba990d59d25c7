/*
 * Gson fills tList from the JSON field of the same name, and tList stays null when the reply lacks
 * it. Each TListBean is one registration, with the hospital, department, doctor and visit time
 * kept as the strings the server sends.
 */
package cn.garnotra.ilife.android.uhealth;

import java.util.List;

/**
 * Reply of application/getRegRecord.do: the user's hospital registrations, newest first.
 */
public class RegistrationInfoBean {

    private List<TListBean> tList;

    public List<TListBean> getTList() {
        return tList;
    }

    public static class TListBean {
        /** yyyy-MM-dd hh:mm:ss */
        private String createTime;
        private String hospitalName;
        private String departmentName;
        private String doctorName;
        private String visitTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getVisitTime() {
            return visitTime;
        }
    }
}
