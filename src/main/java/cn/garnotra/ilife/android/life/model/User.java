/*
 * Holds the logged-in user as the login replies carry it. The ids are read-only, while name,
 * nickname, id number, phone, sex and photo have setters, so the held copy can be changed in
 * place. The class is Serializable together with its Address list, so the whole object can be
 * serialized as one.
 */
package cn.garnotra.ilife.android.life.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logged-in user, as the login replies carry it.
 */
public class User implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String loginId;
    private String name;
    private String nickName;
    private String idNo;
    private String phone;
    private String sex;
    private String photoUrl;
    private String communityId;
    /**
     * An ArrayList rather than a List keeps the declared field type itself Serializable.
     */
    private ArrayList<Address> addresses;

    /**
     * This is the id that AddAddressActivity sends as userId when it saves an address.
     */
    public String getUserId() {
        return userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** "MALE" or "FEMALE". */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /** A path relative to the server's base address. */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /** Comma-separated community ids. */
    public String getCommunityId() {
        return communityId;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }
}
