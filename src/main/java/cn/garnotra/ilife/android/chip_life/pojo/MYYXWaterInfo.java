package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 游仙水费账单 (mztchargecost/servicequery.do, types other than "11"): the bill's fields are those of
 * the pay info's attributes.
 */
public class MYYXWaterInfo {

    private MYPayInfo.MetaBean meta;
    private MYPayInfo.DataBean.AttributesBean data;

    public MYPayInfo.MetaBean getMeta() {
        return meta;
    }

    public MYPayInfo.DataBean.AttributesBean getData() {
        return data;
    }
}
