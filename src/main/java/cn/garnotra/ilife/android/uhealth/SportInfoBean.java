package cn.garnotra.ilife.android.uhealth;

import java.util.List;

/**
 * Reply of application/createStep.do: the user's daily step counts, newest first.
 */
public class SportInfoBean {

    private List<TListBean> tList;

    public List<TListBean> getTList() {
        return tList;
    }

    public static class TListBean {
        /** yyyy-MM-dd */
        private String time;
        private String step;

        public String getTime() {
            return time;
        }

        public String getStep() {
            return step;
        }
    }
}
