package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

/**
 * The status part of a Mianzhoutong order reply: code 0 is success, otherwise message says why.
 */
public class Meta {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
