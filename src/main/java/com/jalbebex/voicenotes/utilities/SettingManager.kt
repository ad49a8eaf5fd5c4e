/*
 * Keeps the app's persisted settings, flags and Int counters in a single private SharedPreferences
 * file and exposes them through static getter and setter pairs on the companion object. Each pair
 * shares one key constant, and each getter has a default constant that it returns while the key
 * has never been written. The preferences object is built lazily on the first call of any accessor
 * through getInstance and then reused. Writes go through edit() followed by apply(). Reads see the
 * latest in-memory value straight away.
 */
package com.jalbebex.voicenotes.utilities

import android.content.Context
import android.content.SharedPreferences
import com.jalbebex.voicenotes.JalbeBexApp

/**
 * No instance of this class is ever created or needed. Every member lives in the companion object,
 * so callers use SettingManager.getX() directly and all of them share one preferences store.
 */
class SettingManager {
    companion object {
        /**
         * Volatile makes the reference written inside the synchronized block visible to threads
         * that read it on the unsynchronized fast path in getInstance, so they do not keep seeing
         * null after another thread has built it.
         */
        @Volatile
        private var instance: SharedPreferences? = null

        /**
         * This is the name of the single preferences file. Changing it points every getter at a
         * new, empty file, so all settings would fall back to their defaults.
         */
        private const val PREFERENCE = "PREFERENCE"

        /**
         * These key strings are what is actually stored on the device, so editing a value orphans
         * the data saved under the old key. Each key must also be read and written with one type
         * only. SharedPreferences throws ClassCastException when, for example, getInt meets a key
         * that holds a String.
         */
        private const val COLOR = "color"
        private const val FONT_CODE = "fontCode"
        private const val LANGUAGE_CODE = "languageCode"
        private const val LANGUAGE_CODE_TTS = "languageCodeTTS"
        private const val PIN_CODE = "pinCode"
        private const val IS_LOCK_APP = "isLockApp"
        private const val IS_DARK_THEME = "isDarkTheme"
        private const val IS_QUICK_LAUNCH = "isQuickLaunch"
        private const val IS_OPEN_LAST = "isOpenLast"
        private const val IS_ENABLE_TTS = "isEnableTTS"
        private const val IS_SHOW_SIMPLE_KEYBOARD = "isShowSimpleKeyboard"
        private const val UNIQUE_ID = "uniqueId"
        /**
         * The stored key differs from the constant's name, as it also does for NUMBER_OF_SALE_DAY
         * and INIT_PUNCTUATION_DB_TIME below. Look up the string value, not the constant, when
         * inspecting the stored file.
         */
        private const val IS_CURRENT_USER_VIP = "isVipUser"
        private const val IS_SUBSCRIPTION = "isSubscription"
        private const val IS_SHOW_TRY_DARK_THEME = "isShowTryDarkTheme"
        private const val IS_SHOW_SALE_BANNER = "isShowSaleBanner"
        private const val CREATE_NOTE_TIME = "createNoteTime"
        private const val TRY_DARK_THEME_TIME = "tryDarkThemeTime"
        private const val CREATE_NOTE_TIME_TO_SHOW_ADS = "createNoteTimeToShowAds"
        private const val FREE_NUMBER_TRY_DARK_THEME = "freeNumberTryDarkTheme"
        private const val ALLOWED_NUMBER_TRY_DARK_THEME = "allowedNumberTryDarkTheme"
        private const val USING_DARK_THEME_TIME = "usingDarkThemeTime"
        private const val SALE_END_TIME = "saleEndTime"
        private const val NUMBER_OF_SALE_DAY = "numberSaleDay"
        private const val INIT_PUNCTUATION_DB_TIME = "initPunctuationTime"
        private const val INIT_VOICE_DICTIONARY_DB_TIME = "initVoiceDictionaryTime"
        private const val EXPORT_PDF_TIME = "exportPdfTime"
        private const val SCALE_FONT_SIZE = "scaleFontSize"
        private const val IS_USING_NEW_UPGRADE_VIP_DIALOG = "is_new_upgrade_vip_dialog"

        /**
         * Defaults are returned only while a key is absent. Once a setter has stored any value,
         * even one equal to the default, the stored value is returned instead.
         */
        private const val DEFAULT_BACKGROUND = "note_white"
        private const val DEFAULT_FONT_CODE = 0
        /**
         * An unset language code or pin code comes back as the literal text "empty" rather than
         * null, so callers must compare against that string to tell that nothing has been set.
         */
        private const val DEFAULT_LANGUAGE_CODE = "empty"
        private const val DEFAULT_LANGUAGE_CODE_TTS = "en"
        private const val DEFAULT_PIN_CODE = "empty"
        private const val DEFAULT_IS_LOCK_APP = false
        private const val DEFAULT_IS_DARK_THEME = false
        private const val DEFAULT_IS_QUICK_LAUNCH = false
        private const val DEFAULT_IS_OPEN_LAST = false
        private const val DEFAULT_TTS_STATUS = false
        private const val DEFAULT_IS_SHOW_SIMPLE_KEYBOARD = true
        private const val DEFAULT_IS_CURRENT_USER_VIP = false
        private const val DEFAULT_IS_SUBSCRIPTION = false
        private const val DEFAULT_IS_USING_NEW_UPGRADE_VIP_DIALOG = false
        private const val DEFAULT_IS_SHOW_TRY_DARK_THEME = false
        private const val DEFAULT_IS_SHOW_SALE_BANNER = false
        private const val DEFAULT_CREATE_NOTE_TIME = 0
        private const val DEFAULT_EXPORT_PDF_TIME = 0
        private const val DEFAULT_TRY_DARK_THEME_TIME = 0
        /**
         * These Int values apply until the matching setter runs. For example,
         * getFreeNumberTryDarkTheme returns 4 on a fresh store and, after
         * setFreeNumberTryDarkTheme(3), returns 3.
         */
        private const val DEFAULT_CREATE_NOTE_TIME_TO_SHOW_ADS = 2
        private const val DEFAULT_ALLOWED_NUMBER_TRY_DARK_THEME = 2
        private const val DEFAULT_FREE_NUMBER_TRY_DARK_THEME = 4
        private const val DEFAULT_USING_DARK_THEME_TIME = 0
        private const val DEFAULT_SALE_END_TIME = 0L
        private const val DEFAULT_NUMBER_OF_SALE_DAY = 0
        private const val DEFAULT_INIT_PUNCTUATION_TIME = 0
        private const val DEFAULT_INIT_VOICE_DICTIONARY_TIME = 0
        private const val DEFAULT_SCALE_FONT_SIZE = 100.0f

        // Double-checked locking so the preferences are built only once.
        private fun getInstance(): SharedPreferences {
            // Fast path: once the preferences are built, they are returned without taking the lock
            // on the companion object.
            return instance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // building and storing their own SharedPreferences.
                instance ?: buildPreference().also { instance = it }
            }
        }

        private fun buildPreference(): SharedPreferences {
            // Depends on JalbeBexApp.appContext being set before the first read or write, so no
            // setting may be touched before the application object has initialised it.
            return JalbeBexApp.appContext.getSharedPreferences(
                PREFERENCE,
                Context.MODE_PRIVATE
            )
        }

        fun saveBackgroundColor(color: String) {
            // apply() updates the in-memory values at once and writes to disk in the background. A
            // getter called right after this sees the new value, but the disk write is not
            // finished when the call returns. Every setter in this object follows the same
            // pattern.
            getInstance().edit()?.putString(COLOR, color)?.apply()
        }

        fun getBackgroundColor(): String {
           // The !! holds because the default is a non-null string and saveBackgroundColor accepts
           // only non-null values. getString therefore yields either the stored colour or
           // "note_white".
           return getInstance().getString(COLOR, DEFAULT_BACKGROUND)!!
        }

        fun setFontCode(fontCode: Int) {
            getInstance().edit()?.putInt(FONT_CODE, fontCode)?.apply()
        }

        fun getFontCode(): Int {
            return getInstance().getInt(FONT_CODE, DEFAULT_FONT_CODE)
        }

        fun saveLanguageCode(languageCode: String) {
            getInstance().edit()?.putString(LANGUAGE_CODE, languageCode)?.apply()
        }

        fun getLanguageCode(): String? {
            return getInstance().getString(LANGUAGE_CODE, DEFAULT_LANGUAGE_CODE)
        }

        fun saveLanguageCodeForTTS(languageCodeTTS: String) {
            getInstance().edit()?.putString(LANGUAGE_CODE_TTS, languageCodeTTS)?.apply()
        }

        fun getLanguageCodeForTTS(): String? {
            return getInstance().getString(LANGUAGE_CODE_TTS, DEFAULT_LANGUAGE_CODE_TTS)
        }

        fun savePinCode(pinCode: String) {
            getInstance().edit()?.putString(PIN_CODE, pinCode)?.apply()
        }

        fun getPinCode(): String? {
            return getInstance().getString(PIN_CODE, DEFAULT_PIN_CODE)
        }

        fun setLockAppStatus(isLockApp: Boolean) {
            getInstance().edit()?.putBoolean(IS_LOCK_APP, isLockApp)?.apply()
        }

        /**
         * The Boolean? return type only widens the result. getBoolean returns a primitive boolean,
         * so the value is never null and is false when unset. The same applies to the other
         * nullable Boolean getters here.
         */
        fun isLockApp(): Boolean? {
            return getInstance().getBoolean(IS_LOCK_APP, DEFAULT_IS_LOCK_APP)
        }

        fun setDarkTheme(isDarkTheme: Boolean) {
            getInstance().edit()?.putBoolean(IS_DARK_THEME, isDarkTheme)?.apply()
        }

        fun isDarkTheme(): Boolean {
            return getInstance().getBoolean(IS_DARK_THEME, DEFAULT_IS_DARK_THEME)
        }

        fun setQuickLaunchStatus(isQuickLaunch: Boolean) {
            getInstance().edit()?.putBoolean(IS_QUICK_LAUNCH, isQuickLaunch)?.apply()
        }

        fun isQuickLaunch(): Boolean? {
            return getInstance().getBoolean(IS_QUICK_LAUNCH, DEFAULT_IS_QUICK_LAUNCH)
        }

        fun setOpenLastStatus(isOpenLast: Boolean) {
            getInstance().edit()?.putBoolean(IS_OPEN_LAST, isOpenLast)?.apply()
        }

        fun isOpenLast(): Boolean? {
            return getInstance().getBoolean(IS_OPEN_LAST, DEFAULT_IS_OPEN_LAST)
        }

        fun setTTSStatus(isEnableTTS: Boolean) {
            getInstance().edit()?.putBoolean(IS_ENABLE_TTS, isEnableTTS)?.apply()
        }

        fun isEnableTTS(): Boolean? {
            return getInstance().getBoolean(IS_ENABLE_TTS, DEFAULT_TTS_STATUS)
        }

        fun setShowSimpleKeyboard(isShowSimpleKeyboard: Boolean) {
            getInstance().edit()?.putBoolean(IS_SHOW_SIMPLE_KEYBOARD, isShowSimpleKeyboard)?.apply()
        }

        fun isShowSimpleKeyboard(): Boolean? {
            return getInstance().getBoolean(IS_SHOW_SIMPLE_KEYBOARD, DEFAULT_IS_SHOW_SIMPLE_KEYBOARD)
        }

        fun setUniqueId(uniqueId: String) {
            getInstance().edit()?.putString(UNIQUE_ID, uniqueId)?.apply()
        }

        /**
         * Unlike the other getters, this one defaults to null. Callers get null until setUniqueId
         * has stored a value.
         */
        fun getUniqueId(): String? {
            return getInstance().getString(UNIQUE_ID, null)
        }

        fun setUserVip(isVipUser: Boolean) {
            getInstance().edit()?.putBoolean(IS_CURRENT_USER_VIP, isVipUser)?.apply()
        }

        fun isVipUser(): Boolean {
            return getInstance().getBoolean(IS_CURRENT_USER_VIP, DEFAULT_IS_CURRENT_USER_VIP)
        }

        fun setIsSubscription(isSubscription: Boolean) {
            getInstance().edit()?.putBoolean(IS_SUBSCRIPTION, isSubscription)?.apply()
        }

        fun isSubscription(): Boolean {
            return getInstance().getBoolean(IS_SUBSCRIPTION, DEFAULT_IS_SUBSCRIPTION)
        }

        fun setUsingNewUpgradeVipDialog(isUsingNewUpgradeVipDialog: Boolean) {
            // This flag is stored under the snake_case key "is_new_upgrade_vip_dialog", unlike the
            // camelCase keys used elsewhere.
            getInstance().edit()?.putBoolean(IS_USING_NEW_UPGRADE_VIP_DIALOG, isUsingNewUpgradeVipDialog)
                ?.apply()
        }

        fun isUsingNewUpgradeVipDialog(): Boolean? {
            return getInstance().getBoolean(
                IS_USING_NEW_UPGRADE_VIP_DIALOG,
                DEFAULT_IS_USING_NEW_UPGRADE_VIP_DIALOG
            )
        }

        fun setIsShowTryDarkTheme(isShowTryDarkTheme: Boolean) {
            getInstance().edit()?.putBoolean(IS_SHOW_TRY_DARK_THEME, isShowTryDarkTheme)?.apply()
        }

        fun isShowTryDarkTheme(): Boolean {
            return getInstance().getBoolean(IS_SHOW_TRY_DARK_THEME, DEFAULT_IS_SHOW_TRY_DARK_THEME)
        }

        fun setIsShowSaleBanner(isShowSaleBanner: Boolean) {
            getInstance().edit()?.putBoolean(IS_SHOW_SALE_BANNER, isShowSaleBanner)?.apply()
        }

        fun isShowSaleBanner(): Boolean {
            return getInstance().getBoolean(IS_SHOW_SALE_BANNER, DEFAULT_IS_SHOW_SALE_BANNER)
        }

        fun setCreateNoteTime(createNoteTime: Int) {
            getInstance().edit()?.putInt(CREATE_NOTE_TIME, createNoteTime)?.apply()
        }

        fun getCreateNoteTime(): Int {
            return getInstance().getInt(CREATE_NOTE_TIME, DEFAULT_CREATE_NOTE_TIME)
        }

        fun setExportPdfTime(exportPdfTime: Int) {
            getInstance().edit()?.putInt(EXPORT_PDF_TIME, exportPdfTime)?.apply()
        }

        fun getExportPdfTime(): Int {
            return getInstance().getInt(EXPORT_PDF_TIME, DEFAULT_EXPORT_PDF_TIME)
        }


        fun setTryDarkThemeTime(tryDarkThemeTime: Int) {
            getInstance().edit()?.putInt(TRY_DARK_THEME_TIME, tryDarkThemeTime)?.apply()
        }

        fun getTryDarkThemeTime(): Int {
            return getInstance().getInt(TRY_DARK_THEME_TIME, DEFAULT_TRY_DARK_THEME_TIME)
        }

        fun setCreateNoteTimeToShowAds(createNoteTimeToShowAds: Int) {
            getInstance().edit()?.putInt(CREATE_NOTE_TIME_TO_SHOW_ADS, createNoteTimeToShowAds)?.apply()
        }

        fun getCreateNoteTimeToShowAds(): Int {
            return getInstance().getInt(
                CREATE_NOTE_TIME_TO_SHOW_ADS,
                DEFAULT_CREATE_NOTE_TIME_TO_SHOW_ADS
            )
        }

        fun setAllowedNumberTryDarkTheme(allowedNumberTryDarkTheme: Int) {
            getInstance().edit()?.putInt(ALLOWED_NUMBER_TRY_DARK_THEME, allowedNumberTryDarkTheme)?.apply()
        }

        fun getAllowedNumberTryDarkTheme(): Int {
            return getInstance().getInt(ALLOWED_NUMBER_TRY_DARK_THEME, DEFAULT_ALLOWED_NUMBER_TRY_DARK_THEME)
        }

        fun setFreeNumberTryDarkTheme(freeNumberTryDarkTheme: Int) {
            getInstance().edit()?.putInt(FREE_NUMBER_TRY_DARK_THEME, freeNumberTryDarkTheme)?.apply()
        }

        fun getFreeNumberTryDarkTheme(): Int {
            return getInstance().getInt(FREE_NUMBER_TRY_DARK_THEME, DEFAULT_FREE_NUMBER_TRY_DARK_THEME)
        }

        /**
         * The method names say UsingTryDarkTheme, but the key written and read is
         * USING_DARK_THEME_TIME ("usingDarkThemeTime").
         */
        fun setUsingTryDarkThemeTime(usingDarkThemeTime: Int) {
            getInstance().edit()?.putInt(USING_DARK_THEME_TIME, usingDarkThemeTime)?.apply()
        }

        fun getUsingTryDarkThemeTime(): Int {
            return getInstance().getInt(USING_DARK_THEME_TIME, DEFAULT_USING_DARK_THEME_TIME)
        }

        /**
         * This is the only Long setting, so SALE_END_TIME must be read with getLong. Reading it
         * with getInt would throw ClassCastException.
         */
        fun setSaleEndTime(saleEndTime: Long) {
            getInstance().edit()?.putLong(SALE_END_TIME, saleEndTime)?.apply()
        }

        fun getSaleEndTime(): Long {
            return getInstance().getLong(SALE_END_TIME, DEFAULT_SALE_END_TIME)
        }

        /**
         * This writes NUMBER_OF_SALE_DAY, which getNumberOfSaleDay reads back. That getter returns
         * 0 until this has been called.
         */
        fun setSaleDay(numberSaleDay: Int) {
            getInstance().edit()?.putInt(NUMBER_OF_SALE_DAY, numberSaleDay)?.apply()
        }

        fun getNumberOfSaleDay(): Int {
            return getInstance().getInt(NUMBER_OF_SALE_DAY, DEFAULT_NUMBER_OF_SALE_DAY)
        }

        fun setInitPunctuationDbTime(initPunctuationTime: Int) {
            getInstance().edit()?.putInt(INIT_PUNCTUATION_DB_TIME, initPunctuationTime)?.apply()
        }

        fun getInitPunctuationDbTime(): Int {
            return getInstance().getInt(
                INIT_PUNCTUATION_DB_TIME,
                DEFAULT_INIT_PUNCTUATION_TIME
            )
        }

        fun setInitVoiceDictionaryDbTime(initVoiceDictionaryTime: Int) {
            getInstance().edit()
                ?.putInt(INIT_VOICE_DICTIONARY_DB_TIME, initVoiceDictionaryTime)?.apply()
        }

        fun getInitVoiceDictionaryDbTime(): Int {
            return getInstance().getInt(
                INIT_VOICE_DICTIONARY_DB_TIME,
                DEFAULT_INIT_VOICE_DICTIONARY_TIME
            )
        }

        /**
         * This is stored as a Float via putFloat and read with getFloat. getScaleFontSize returns
         * 100.0f until the first call here.
         */
        fun setScaleFontSize(scaleFontSize: Float) {
            getInstance().edit()?.putFloat(SCALE_FONT_SIZE, scaleFontSize)?.apply()
        }

        fun getScaleFontSize(): Float {
            return getInstance().getFloat(
                SCALE_FONT_SIZE,
                DEFAULT_SCALE_FONT_SIZE
            )
        }
    }
}
