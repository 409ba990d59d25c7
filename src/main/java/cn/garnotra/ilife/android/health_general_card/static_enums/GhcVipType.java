/*
 * Lists membership durations plus NONE, each carrying a display title.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

public enum GhcVipType {
    //1.三个月，2.六个月，3.一年
    THREE_MONTH("三个月易医通会员"),
    SIX_MONTH("六个月易医通会员"),
    ONE_YEAR("一年易医通会员"),
    NONE("还未开通会员服务");
    private String title;

    GhcVipType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes the title on the shared constant for every user of it.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
