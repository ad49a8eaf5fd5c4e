/*
 * Collects string key constants in one object so every caller uses the same spelling for each key.
 */
package com.jalbebex.voicenotes.config

object RemoteConfig {
    const val FREE_NUMBER_TRY_DARK_THEME  = "free_number_try_dark_theme"
    const val ALLOWED_NUMBER_TRY_DARK_THEME  = "allowed_number_try_dark_theme"
    const val IS_SHOW_TRY_DARK_THEME  = "is_show_try_dark_theme"
    /**
     * This value is camelCase while the others are snake_case, so a key cannot be derived from its
     * constant's name.
     */
    const val LATEST_APP_VERSION = "latestAppVersion"
    const val IS_SHOW_SALE_BANNER = "is_show_sale_banner"
    const val NUMBER_SALE_DAY = "number_sale_day"
    const val CREATE_NOTE_TIME_SHOW_ADS = "create_note_time_show_ads"
    const val IS_NEW_UPGRADE_VIP_DIALOG = "is_new_upgrade_vip_dialog"
}
