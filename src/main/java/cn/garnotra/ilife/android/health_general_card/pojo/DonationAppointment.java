/*
 * Holds one donation booking as mutable bean fields set one by one, with a UUID as its identity
 * and a booking number derived from that UUID. It implements Serializable, so every field, the
 * UUID included, goes along when the object is serialised.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.io.Serializable;
import java.util.UUID;

/**
 * A blood donation booking kept on the phone: who gives blood, where and when, its state, and
 * whether its points have been claimed.
 */
public class DonationAppointment implements Serializable {
    /**
     * Must be set through setId before getDonationNum is called, since that method reads it with
     * no null check.
     */
    private UUID id;
    private String name;
    private String sex;
    private String birthday;
    private String idNum;
    private String phone;
    private String donationAddress;
    private String donationDate;
    private String status;
    /**
     * Defaults to false on a new object.
     */
    private boolean added;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /** The booking number: eight digits taken from the booking's id, so it stays the same once stored. */
    public long getDonationNum() {
        // The remainder keeps the sign of the low bits and lies strictly between -100000000 and
        // 100000000, so abs taken after % never meets Long.MIN_VALUE; for example low bits of
        // -123456789012 give -56789012, then 56789012.
        return Math.abs(id.getLeastSignificantBits() % 100000000L);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDonationAddress() {
        return donationAddress;
    }

    public void setDonationAddress(String donationAddress) {
        this.donationAddress = donationAddress;
    }

    public String getDonationDate() {
        return donationDate;
    }

    public void setDonationDate(String donationDate) {
        this.donationDate = donationDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
