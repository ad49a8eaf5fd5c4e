/*
 * Describes one mapped_sentences row and lets it be passed as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle id and then sentence in the same order, since a Parcel
 * keeps no field names.
 */
package com.jalbebex.voicenotes.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "mapped_sentences")
data class MappedSentence(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,

    @ColumnInfo(name = "sentence")
    val sentence: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MappedSentence> {
        override fun createFromParcel(parcel: Parcel): MappedSentence {
            return MappedSentence(parcel)
        }

        override fun newArray(size: Int): Array<MappedSentence?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(sentence)
    }


    /**
     * Mirrors writeToParcel exactly, and sentence may come back null because writeString accepts
     * null.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        sentence = parcel.readString()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
