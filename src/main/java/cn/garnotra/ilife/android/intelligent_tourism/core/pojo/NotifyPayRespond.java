package cn.garnotra.ilife.android.intelligent_tourism.core.pojo;

/**
 * The result of a pay notice: resCode "success", or another code with a message.
 */
public class NotifyPayRespond {
    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }
}
