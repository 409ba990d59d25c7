package cn.garnotra.ilife.android.huika.jifentong.pojo;

/**
 * 积分项: the points (a whole number as text) of one account type.
 */
public class JifenItem {

    private String jifen;
    private String type;

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
