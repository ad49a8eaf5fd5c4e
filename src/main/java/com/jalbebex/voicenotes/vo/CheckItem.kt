/*
 * Writes the text, which may be null, and then the checked flag as 1 or 0, and the private parcel
 * constructor reads them back in that order, taking any nonzero int as checked. The companion is
 * named CREATOR so Android finds the static CREATOR field that Parcelable requires.
 */
package com.jalbebex.voicenotes.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * One line of a check list; stored inside its note as JSON and carried in parcels.
 */
data class CheckItem(
    val text: String?,
    val isChecked: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CheckItem> {
        override fun createFromParcel(parcel: Parcel): CheckItem {
            return CheckItem(parcel)
        }

        override fun newArray(size: Int): Array<CheckItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    private constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        isChecked = parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }
}
