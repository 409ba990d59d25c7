package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * One row of a pregnancy screening report: the subject tested, its result and the norm.
 */
public class HuaiYun {
    private String subject;
    private String result;
    private String norm;

    public HuaiYun(String subject, String result, String norm) {
        this.subject = subject;
        this.result = result;
        this.norm = norm;
    }

    public String getSubject() {
        return subject;
    }

    public String getResult() {
        return result;
    }

    public String getNorm() {
        return norm;
    }
}
