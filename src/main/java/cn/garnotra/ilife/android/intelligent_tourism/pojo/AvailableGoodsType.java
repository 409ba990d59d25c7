/*
 * Goods categories, each pairing a display name with a type code; for example TICKET is 门票 with
 * code 01. The setters change the enum constant itself, so a change is seen everywhere that
 * constant is used.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

public enum AvailableGoodsType {
    ALL_GOODS("全部", ""), TICKET("门票", "01"), PERFORMANCE("演出", "02"), HOTEL("住宿", "03"), SHOPPING("购物", "04"), CAR("车", "05"), Catering("餐饮", "06"), SCIENCES("", "");

    private String typeName;
    private String typeCode;

    AvailableGoodsType(String typeName, String typeCode) {
        this.typeName = typeName;
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
