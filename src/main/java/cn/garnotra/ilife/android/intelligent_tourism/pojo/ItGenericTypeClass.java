package cn.garnotra.ilife.android.intelligent_tourism.pojo;

import java.util.List;

/**
 * A reply of the tourism server whose list and object differ in type: RN "1" is success, RI a
 * message.
 */
public class ItGenericTypeClass<L, O> {
    private String RN;
    private String RI;
    private O obj;
    private List<L> list;

    public String getRN() {
        return RN;
    }

    public String getRI() {
        return RI;
    }

    public O getObj() {
        return obj;
    }

    public List<L> getList() {
        return list;
    }
}
