/*
 * Parcelable creator for SeDetail: rebuilds an instance through its Parcel constructor, and
 * newArray allocates the typed array with all slots null.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

final class SeDetailCreator implements Parcelable.Creator<SeDetail> {
    @Override
    public final SeDetail createFromParcel(Parcel parcel) {
        return new SeDetail(parcel);
    }

    @Override
    public final SeDetail[] newArray(int size) {
        return new SeDetail[size];
    }
}
