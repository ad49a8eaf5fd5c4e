package com.jalbebex.voicenotes.data.converters

import androidx.room.TypeConverter
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.vo.CheckItem

/**
 * Stores a check-item list as one JSON text column.
 */
open class CheckItemsTypeConverter {

    @TypeConverter
    fun fromString(checkItems: String?): List<CheckItem>? {

        // Null and the empty string both read back as null, matching what fromCheckItemList writes
        // for a null list.
        if (checkItems == null || checkItems == "") {
            return null
        }

        val listType = Injection.provideListCheckItemsType()
        return Injection.provideGson().fromJson(checkItems, listType)
    }

    @TypeConverter
    fun fromCheckItemList(checkItems: List<CheckItem>?): String {

        if (checkItems == null) {
            // A null list is stored as an empty string, not SQL NULL.
            return ""
        }

        return Injection.provideGson().toJson(checkItems, Injection.provideListCheckItemsType())
    }

}
