package cn.garnotra.ilife.android.intelligent_tourism.core.pojo;

/**
 * The reply to a pay notice: its result as JSON text.
 */
public class RespondJson {
    private String result;

    public String getResult() {
        return result;
    }
}
