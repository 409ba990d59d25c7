/*
 * Parcelable creator for SeAppletStatus: rebuilds an instance through its Parcel constructor, and
 * newArray allocates the typed array with all slots null.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

final class SeAppletStatusCreator implements Parcelable.Creator<SeAppletStatus> {
    @Override
    public final SeAppletStatus createFromParcel(Parcel parcel) {
        return new SeAppletStatus(parcel);
    }

    @Override
    public final SeAppletStatus[] newArray(int size) {
        return new SeAppletStatus[size];
    }
}
