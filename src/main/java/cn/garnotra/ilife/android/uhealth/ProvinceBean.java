/*
 * Gson fills data from the JSON array "Province". Each entry pairs a province name with the ProID
 * that the city entries use to point at it.
 */
package cn.garnotra.ilife.android.uhealth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The provinces of R.string.Province, which UHealthCityActivity lists first.
 */
public class ProvinceBean {

    @SerializedName("Province")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ProID;
        private String name;

        public int getProID() {
            return ProID;
        }

        public String getName() {
            return name;
        }
    }
}
