/*
 * Rebuilds TypedTextView.SavedState from a parcel, reading the next int into value after the
 * SavedState constructor has taken the parcel.
 */
package com.ads.control.customview;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        TypedTextView.SavedState state = new TypedTextView.SavedState(in);
        state.value = in.readInt();
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        return new TypedTextView.SavedState[size];
    }
}
