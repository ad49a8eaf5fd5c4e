package com.jalbebex.voicenotes.vo

import androidx.annotation.FontRes

/**
 * One note font; a null fontId stands for the system default typeface.
 */
data class FontCode(
    val fontName: String,
    @FontRes val fontId: Int?,
    val id: Int
)
