/*
 * Describes one notes row and makes it Parcelable so that a whole note can be passed between
 * components. Room generates the id on insert because autoGenerate treats an id of 0 as unset.
 * check_items is stored through the database's type converter. The private Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, since a Parcel holds only a flat
 * sequence of values.
 */
package com.jalbebex.voicenotes.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalbebex.voicenotes.vo.CheckItem
import org.jetbrains.annotations.NotNull

@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @NotNull
    @NonNull
    @ColumnInfo(name = "note_type", defaultValue = "1")
    val note_type: Int,

    @NotNull
    @NonNull
    @ColumnInfo(name = "note_font", defaultValue = "1")
    val note_font: Int,

    @ColumnInfo(name = "note_folder")
    val note_folder: String?,
    @ColumnInfo(name = "note_color")
    val note_color: String,
    @ColumnInfo(name = "note_title")
    val note_title: String,
    @ColumnInfo(name = "note_content")
    val note_content: String,
    @ColumnInfo(name = "check_items")
    val check_items: List<CheckItem>?,
    @ColumnInfo(name = "image_file")
    val image_file: String?,
    @ColumnInfo(name = "edited_time")
    val edited_time: String,
    @ColumnInfo(name = "is_pinned", defaultValue = "0")
    val is_pinned: Boolean = false,
    @ColumnInfo(name = "is_lock", defaultValue = "0")
    val is_lock: Boolean = false
) : Parcelable {

    /**
     * Non-null String fields are read with !!, so a parcel not produced by writeToParcel that
     * holds null in one of those positions throws NullPointerException. Booleans come back from
     * ints, where any nonzero value is true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else ArrayList<CheckItem>().apply { repeat(parcel.readInt()) { add(CheckItem.CREATOR.createFromParcel(parcel)) } },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(note_type)
        parcel.writeInt(note_font)
        parcel.writeString(note_folder)
        parcel.writeString(note_color)
        parcel.writeString(note_title)
        parcel.writeString(note_content)
        // Writes a presence flag (0 for null, 1 otherwise), then the count, then each item. For
        // example, two items write 1, 2, item, item. The reader uses the flag to choose null or a
        // list and the count to know how many items to create.
        if (check_items == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(check_items.size); check_items.forEach { it.writeToParcel(parcel, flags) } }
        parcel.writeString(image_file)
        parcel.writeString(edited_time)
        // Booleans travel as 1 or 0, matching the != 0 reads in the constructor.
        parcel.writeInt(if (is_pinned) 1 else 0)
        parcel.writeInt(if (is_lock) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            return Note(parcel)
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }
}
