package cn.garnotra.ilife.android.life.model;

/**
 * Reply of the phone logins: status "01" means logged in.
 */
public class PhoneLoginReturn {

    private String messageStatus;
    private String message;
    private User user;

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
