package cn.garnotra.ilife.android.life.model;

/**
 * Reply of registration: "00" registered, "01" phone already registered, "05" code expired,
 * "06" wrong code.
 */
public class RegisterReturn {

    private String messageStatus;

    public String getMessageStatus() {
        return messageStatus;
    }
}
