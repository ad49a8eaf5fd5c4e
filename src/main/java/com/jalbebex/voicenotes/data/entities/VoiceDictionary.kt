package com.jalbebex.voicenotes.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "voice_dictionary")
data class VoiceDictionary(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "voice")
    val voice: String,

    @ColumnInfo(name = "sentence")
    val sentence: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VoiceDictionary> {
        override fun createFromParcel(parcel: Parcel): VoiceDictionary {
            return VoiceDictionary(parcel)
        }

        override fun newArray(size: Int): Array<VoiceDictionary?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The order id, voice, sentence must match the private constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(voice)
        parcel.writeString(sentence)
    }

    /**
     * voice is read with !! because writeToParcel always writes a non-null voice; null at that
     * position throws NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        voice = parcel.readString()!!,
        sentence = parcel.readString()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
