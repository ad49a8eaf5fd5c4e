/*
 * Hands out one Gson instance and one reflected type for List<CheckItem?>; each is created on the
 * first call and reused afterwards.
 */
package com.jalbebex.voicenotes.di

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalbebex.voicenotes.vo.CheckItem
import java.lang.reflect.Type

object Injection {
    private var GsonInstance: Gson? = null
    private var typeCheckItems: Type? = null

    @JvmStatic
    fun provideGson(): Gson {
        if (GsonInstance == null) {
            GsonInstance = Gson()
        }
        return GsonInstance!!
    }

    fun provideListCheckItemsType():Type {
        if (typeCheckItems == null) {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson can rebuild CheckItem objects.
            typeCheckItems = object : TypeToken<List<CheckItem?>?>() {}.type
        }
        return typeCheckItems!!
    }
}
