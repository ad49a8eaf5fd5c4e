package com.jalbebex.voicenotes.vo

/**
 * One note background: the resource names of its plain and bold colors.
 */
data class BackgroundCode(
    val background: String,
    val id: Int,
    val boldBackground: String
)
