package com.jalbebex.voicenotes.vo

import androidx.annotation.DrawableRes

/**
 * One speech language: its flag, the country name shown and the tag given to the recognizer.
 */
data class LanguageCode(
    val id: Int,
    @DrawableRes val flagId: Int,
    val countryName: String,
    val languageCode: String
)
