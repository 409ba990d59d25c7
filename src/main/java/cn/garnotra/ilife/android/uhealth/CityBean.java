package cn.garnotra.ilife.android.uhealth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cities of R.string.City; each names the province it lies in by ProID.
 */
public class CityBean {

    @SerializedName("City")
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
