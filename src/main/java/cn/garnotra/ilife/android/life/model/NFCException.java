package cn.garnotra.ilife.android.life.model;

/**
 * One entry of the NFC error log: when and what.
 */
public class NFCException {

    private String time;
    private String message;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
