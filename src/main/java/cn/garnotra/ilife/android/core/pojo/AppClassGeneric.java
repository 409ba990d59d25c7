package cn.garnotra.ilife.android.core.pojo;

import java.util.List;

/**
 * The reply of the ILife server: a status ("1" is success), a message, one object t or a list tList.
 */
public class AppClassGeneric<T> {

    private String messageStatus;
    private String message;
    private T t;
    private List<T> tList;

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage() {
        return message;
    }

    public T getT() {
        return t;
    }

    public List<T> gettList() {
        return tList;
    }
}
