package cn.garnotra.ilife.android.uhealth;

import java.util.List;

/**
 * Reply of application/getApplication.do: the applications offered in a city.
 */
public class ApplicationBean {

    private String messageStatus;
    private List<TListBean> tList;

    public String getMessageStatus() {
        return messageStatus;
    }

    public List<TListBean> getTList() {
        return tList;
    }

    public static class TListBean {
        private String applicationName;
        /** "0" hospital appointment, "1" utilities recharge, else a web page at url. */
        private String remark;
        private String url;
        private String applicationIconUrl;

        public String getApplicationName() {
            return applicationName;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }

        public String getApplicationIconUrl() {
            return applicationIconUrl;
        }
    }
}
