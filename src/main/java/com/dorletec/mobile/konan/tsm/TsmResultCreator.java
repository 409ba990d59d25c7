/*
 * Parcelable creator for TsmResult: rebuilds an instance through its Parcel constructor, and
 * newArray allocates the typed array with all slots null.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

final class TsmResultCreator implements Parcelable.Creator<TsmResult> {
    @Override
    public final TsmResult createFromParcel(Parcel parcel) {
        return new TsmResult(parcel);
    }

    @Override
    public final TsmResult[] newArray(int size) {
        return new TsmResult[size];
    }
}
