package cn.garnotra.ilife.android.life.appupdate;

/**
 * Reply of mobileappversion/isForceUpdate.do: result "true" when the running version must be
 * updated.
 */
public class CurrentVersionStatus {

    private String result;

    public String getResult() {
        return result;
    }
}
