package cn.garnotra.ilife.android.life.ui.sample.bean;

/**
 * Reply of mobileappums/addAddress.do: messageStatus "01" when the address was saved.
 */
public class AddressBaseBean {

    private String messageStatus;
    private String message;

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage() {
        return message;
    }
}
