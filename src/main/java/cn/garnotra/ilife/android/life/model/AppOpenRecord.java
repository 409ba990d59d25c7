package cn.garnotra.ilife.android.life.model;

/**
 * One application opened on a card: its name and when.
 */
public class AppOpenRecord {

    private String appName;
    private String time;

    public String getAppName() {
        return appName;
    }

    public String getTime() {
        return time;
    }
}
