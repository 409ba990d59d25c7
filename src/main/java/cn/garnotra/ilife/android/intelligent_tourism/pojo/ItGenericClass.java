package cn.garnotra.ilife.android.intelligent_tourism.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reply of the tourism server: RN "1" is success, RI a message, with one object or a list.
 */
public class ItGenericClass<T> {
    @SerializedName("RN")
    private String rn;
    @SerializedName("RI")
    private String ri;
    private T obj;
    private List<T> list;

    public String getRn() {
        return rn;
    }

    public String getRi() {
        return ri;
    }

    public T getObj() {
        return obj;
    }

    public List<T> getList() {
        return list;
    }
}
