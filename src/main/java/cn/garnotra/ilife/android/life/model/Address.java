/*
 * Carries one delivery address through read-only getters; it is Serializable so it can travel with
 * a serialized User, which keeps a list of these.
 */
package cn.garnotra.ilife.android.life.model;

import java.io.Serializable;

/**
 * One of the user's delivery addresses.
 */
public class Address implements Serializable {

    /**
     * A fixed version id keeps stored or passed copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String consignee;
    private String phone;
    /**
     * The street detail is kept apart from province, city and county, matching how
     * AddAddressActivity sends them.
     */
    private String fullAddress;
    private String postcode;
    private String province;
    private String city;
    private String county;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }
}
