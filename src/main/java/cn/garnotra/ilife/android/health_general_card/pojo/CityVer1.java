package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A city of the province whose hospitals take registrations.
 */
public class CityVer1 {
    private String cityId;
    private String city;

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }
}
