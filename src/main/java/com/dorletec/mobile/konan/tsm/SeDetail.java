/*
 * Holds one secure element's ID, ID type, SE type, manufacturer, status and image URL, and is
 * Parcelable so it can cross Android component boundaries. writeToParcel and readFromParcel move
 * the six fields in one fixed order, and CREATOR holds a SeDetailCreator for the Parcelable
 * contract. The enum types come from tsmproxy.enums by import, not from the same-named enums in
 * this package.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeStatus;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;

/**
 * 보안요소 상세정보
 */
public class SeDetail implements Parcelable {
    /**
     * Fields share their names with the enum types. Inside expressions such as SeType.name(), the
     * name means the field, not the type.
     */
    private String SeId = null;
    private SeIDType SeIdType = null;
    private SeType SeType = null;
    private String SeManufacturer = null;
    private SeStatus SeStatus = null;
    private String sepImageUrl = null;

    public static final Parcelable.Creator<SeDetail> CREATOR = new SeDetailCreator(); 

    public SeDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so the parcel must hold a SeDetail
     * at its current position.
     */
    public SeDetail(Parcel in) {
        this.readFromParcel(in);
    }    
    
    /**
     * 보안요소 아이디
     */
    public String getSeId() {
        return SeId;
    }
    public void setSeId(String seId) {
        SeId = seId;
    }
    /**
     * 보안요소 아이디 타입
     */
    public SeIDType getSeIdType() {
        return SeIdType;
    }
    public void setSeIdType(SeIDType seIdType) {
        SeIdType = seIdType;
    }
    /**
     * 보안요소 유형
     */
    public SeType getSeType() {
        return SeType;
    }
    public void setSeType(SeType seType) {
        SeType = seType;
    }
    /**
     * 보안요소 제조사정보
     */
    public String getSeManufacturer() {
        return SeManufacturer;
    }
    public void setSeManufacturer(String seManufacturer) {
        SeManufacturer = seManufacturer;
    }

    /**
     * 보안요소의 상태정보
     */
    public SeStatus getSeStatus() {
        return SeStatus;
    }
    public void setSeStatus(SeStatus seStatus) {
        SeStatus = seStatus;
    }
    /**
     * 보안요소의 이미지URL
     */
    public String getSepImageUrl() {
        return sepImageUrl;
    }
    public void setSepImageUrl(String sepImageUrl) {
        this.sepImageUrl = sepImageUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("\r\nSeDetail"));
        // Only SeType is printed through name(); the other enums go through String.format's %s. A
        // null field prints as null.
        sb.append(String.format("\r\n  SeType: %s", SeType == null ? null : SeType.name()));
        sb.append(String.format("\r\n  SeIdType: %s", SeIdType));
        sb.append(String.format("\r\n  SeId: %s", SeId));
        sb.append(String.format("\r\n  SeManufacturer: %s", SeManufacturer));
        sb.append(String.format("\r\n  SeStatus: %s", SeStatus));
        sb.append(String.format("\r\n  sepImageUrl: %s", sepImageUrl));
        sb.append(String.format("\r\n"));
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (string, two serializables, string, serializable, string) must match
     * readFromParcel exactly. A new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SeId);
        dest.writeSerializable(SeIdType);
        dest.writeSerializable(SeType);
        dest.writeString(SeManufacturer);
        dest.writeSerializable(SeStatus);
        dest.writeString(sepImageUrl);
    }

    public void readFromParcel(Parcel in) {
        this.SeId = in.readString();
        this.SeIdType = (SeIDType) in.readSerializable();
        this.SeType = (SeType) in.readSerializable();
        this.SeManufacturer = in.readString();
        this.SeStatus = (SeStatus) in.readSerializable();
        this.sepImageUrl = in.readString();
    }
}
