package com.jalbebex.voicenotes.analytics

/**
 * Event names are sent as plain strings, so renaming a value here starts a new event series
 * instead of continuing the old one. Keep the values unique, because two constants sharing a
 * string would be counted as one event.
 */
object UserEvent {

    /**
     * Start ad
     */
    const val START_AD = "startAd"

    /**
     * Tap a note
     */
    const val CLICK_NOTE = "clickNote"

    /**
     * Click sale
     */
    const val CLICK_SALE = "clickSale"

    /**
     * Tap search note
     */
    const val CLICK_SEARCH_NOTE = "clickSearchNote"

    /**
     * Click setting
     */
    const val CLICK_SETTING = "clickSetting"

    /**
     * Open a new note
     */
    const val OPEN_NEW_NOTE = "openNewNote"

    /**
     * Click more
     */
    const val CLICK_MORE = "clickMore"

    /**
     * User cancel after click button or icon
     * All : Menu, NavigationDrawer
     * Home : Toolbar
     */
    const val USER_CANCEL_BOTTOM = "userCancelBottom"

    /**
     * User cancel after click add button
     */
    const val USER_CANCEL_ADD = "userCancelAdd"

    /**
     * User cancel after click detail button
     */
    const val USER_CANCEL_DETAIL = "userCancelDetail"

    /**
     * Remove ads after click remove ads on Navigation drawer
     */
    const val REMOVE_ADS_DETAIL = "removeAdsDetail"

    /**
     * Remove ads after click add note
     */
    const val REMOVE_ADS_ADD = "removeAdsAdd"

    /**
     * Share this app
     */
    const val SHARE_THIS_APP = "shareThisApp"

    /**
     * Rate us
     */
    const val RATE_US = "rateUs"


    /**
     * When the USER choose Change language on drawer menu
     */
    const val CHANGE_LANGUAGE = "changeLanguage"

    /**
     * Change background
     */
    const val CHANGE_BACKGROUND = "changeBackground"

    /**
     * When use choose Change font on drawer menu
     */
    const val CHANGE_FONT = "changeFont"

    /**
     * Turn off lock
     */
    const val TURN_OFF_LOCK = "turnOffLock"

    /**
     * Turn on lock
     */
    const val TURN_ON_LOCK = "turnOnLock"

    /**
     * Turn on lock when upgrade premium to versionPro
     */
    const val TURN_ON_LOCK_PREMIUM = "turnOnLockPremium"

    /**
     * Turn on Dark mode when upgrade premium to versionPro
     */
    const val TURN_ON_DARK_THEME_PREMIUM = "turnOnDarkThemePremium"

    /**
     * Turn off open last note
     */
    const val TURN_OFF_OPEN_LAST = "turnOffOpenLast"

    /**
     * Turn on open last note
     */
    const val TURN_ON_OPEN_LAST = "turnOnOpenLast"

    /**
     * Show lock
     */
    const val SHOW_LOCK_SCREEN = "showLockScreen"

    /**
     * Tap update [APP] premium
     */
    const val UPGRADE_VIP_DETAIL = "upgradeVipDetail"

    /**
     * Tap update [APP] premium
     */
    const val UPGRADE_VIP_ADD = "upgradeVipAdd"

    /**
     * Tap monthly subscription buy button on bottom of dialog
     */
    const val BUY_SUBSCRIPTION_BOTTOM = "buySubscriptionBottom"

    /**
     * Tap one-time purchase button on bottom of dialog
     */
    const val BUY_ONE_TIME_BOTTOM = "buyOneTimeBottom"

    /**
     * Create a note
     */
    const val CREATE_NOTE = "createNote"

    /**
     * Upgrade [APP] premium one month success
     */
    const val UPGRADE_PREMIUM_ONE_MONTH = "upgradePremiumOneMonth"

    /**
     * Upgrade [APP] premium one month sale success
     */
    const val UPGRADE_PREMIUM_ONE_MONTH_SALE = "upgradePremiumOneMonthSale"

    /**
     * Upgrade [APP] premium one year success
     */
    const val UPGRADE_PREMIUM_ONE_YEAR = "upgradePremiumOneYear"

    /**
     * Upgrade [APP] premium one year sale success
     */
    const val UPGRADE_PREMIUM_ONE_YEAR_SALE = "upgradePremiumOneYearSale"

    /**
     * Upgrade [APP] premium life time success
     */
    const val UPGRADE_PREMIUM_LIFE_TIME = "upgradePremiumLifeTime"

    /**
     * Upgrade [APP] premium life time upgrade premium success
     */
    const val UPGRADE_PREMIUM_LIFE_TIME_SALE = "upgradePremiumLifeTimeSale"

    /**
     * Xem vi du quang cao
     */
    const val VIEW_REWARD_VIDEO = "viewRewardVideo"

    /**
     * In App purchase not supported
     */
    const val IAP_NOT_SUPPORTED = "inAppPurchaseNotSupported"

    /**
     * Subscription not supported
     */
    const val SUBSCRIPTION_NOT_SUPPORTED = "subscriptionNotSupported"

    /**
     * Set key used predefined API key
     */
    const val USE_PREDEFINED_KEY = "usePredefinedKey"

    /**
     * Set predefined API key
     */
    const val SET_PREDEFINED_KEY = "setPredefinedKey"

    /**
     * Cap nhap API key
     */
    const val UPDATE_PREDEFINED_KEY = "updatePredefinedKey"

    /**
     * Nhan nut de nghe 1 note
     */
    const val START_SPEECH_NOTE = "startSpeechNote"

    /**
     * Stop speech Note
     */
    const val STOP_SPEECH_NOTE = "stopSpeechNote"

    /**
     * Voice recognizer in onSpeech
     */
    const val ON_SPEECH_NOTE = "onSpeechNote"

    /**
     * Voice Recognizer in on Speech Error
     */
    const val ON_SPEECH_ERROR = "onSpeechError"

    /**
     * Share Note while viewing
     */
    const val SHARE_NOTE_1 = "shareNote1"

    /**
     * Share Note while viewing
     */
    const val SHARE_NOTE_2 = "shareNote2"

    /**
     * Make copy
     */
    const val MAKE_A_COPY = "makeACopy"

    /**
     * Ban hanh exception khi goi recognizer
     */
    const val EXCEPTION_RECOGNIZER = "exceptionRecognizer"

    /**
     * Xuat note sang pdf type va de chia se
     */
    const val EXPORT_TO_PDF = "exportToPdfFile"

    /**
     * In file PDF
     */
    const val PRINT_PDF_FILE = "printPdfFile"

    /**
     * Share file PDF
     */
    const val SHARE_PDF_FILE = "sharePdfFile"

    /**
     * Minimize keyboard
     */
    const val MINIMIZE_KEYBOARD = "minimizeKeyboard"

    /**
     * Maximize keyboard
     */
    const val MAXIMIZE_KEYBOARD = "maximizeKeyboard"

    /**
     * Count words
     */
    const val WORD_COUNT = "wordCount"

    /**
     * Select and change font size
     */
    const val SELECT_CHANGE_FONT_SIZE = "selectChangeFontSize"

    /**
     * Accept change font size
     */
    const val ACCEPT_CHANGE_FONT_SIZE = "acceptChangeFontSize"

    /**
     * Open last note
     */
    const val OPEN_LAST_NOTE = "openLastNote"


    /**
     * Sai ten goi Fragment
     */
    const val FRAGMENT_NOT_ADDED = "fragmentNotAdded"

    /**
     * Name note
     */
    const val NAME_NOTE = "nameNote"

    /**
     * Turn on quick launch
     */
    const val TURN_ON_QUICK_LAUNCH = "turnOnQuickLaunch"

    /**
     * Turn off quick launch
     */
    const val TURN_OFF_QUICK_LAUNCH = "turnOffQuickLaunch"

    /**
     * Turn on text to speech
     */
    const val TURN_ON_TTS = "turnOnTTS"

    /**
     * Turn off text to speech
     */
    const val TURN_OFF_TTS = "turnOffTTS"

    /**
     * Open From Share Event
     */
    const val OPEN_FROM_SHARE_EVENT = "openFromShareEvent"

    /**
     * Empty one-time SKU
     */
    const val EMPTY_SKU_ONE_TIME = "emptySkuOneTime"

    /**
     * Empty subscription SKU
     */
    const val EMPTY_SKU_SUBSCRIPTION = "emptySkuSubscription"

    /**
     * Dismiss Upgrade dialog on Detail
     */
    const val DISMISS_UPGRADE_DIALOG_DETAIL = "dismissUpgradeDialogDetail"

    /**
     * Dismiss Upgrade dialog on Add
     */
    const val DISMISS_UPGRADE_DIALOG_ADD = "dismissUpgradeDialogAdd"

    /**
     * Show Upgrade dialog on Detail
     */
    const val SHOW_UPGRADE_DIALOG_DETAIL = "showUpgradeDialogDetail"

    /**
     * Show Upgrade dialog on Add
     */
    const val SHOW_UPGRADE_DIALOG_ADD = "showUpgradeDialogAdd"

    /**
     * Try dark theme
     */
    const val TRY_DARK_THEME = "tryDarkTheme"

    /**
     * Cancel try dark theme
     */
    const val CANCEL_TRY_DARK_THEME = "cancelTryDarkTheme"

    /**
     * Upgrade when try dark theme
     */
    const val UPGRADE_TRY_DARK_THEME = "upgradeTryDarkTheme"

    /**
     * When the user can't connect to GooglePlay Billing Service
     */
    const val BILLING_DISCONNECTED = "billingDisconnected"

    /**
     * When the user is not signed-in on the device
     */
    const val GOOGLE_NOT_EXIST = "googleNotExist"

    /**
     * This and the following billing constants have no doc comments. Their names match the billing
     * connection and response states they report.
     */
    const val BILLING_UNAVAILABLE = "billingUnavailable"

    const val BILLING_UNKNOWN = "billingUnknown"

    const val BILLING_CONNECTED_IN_RETRY = "billingConnectedInRetry"

    const val BILLING_DISCONNECTED_IN_RETRY = "billingDisconnectedInRetry"

    const val SKU_DETAIL_NULL = "skuDetailNull"

    const val TTS_NOT_SUPPORTED = "ttsNotSupported"

    /**
     * This value uses an underscore suffix, unlike the camelCase of the other values. Keep it
     * exactly as written so it still matches the events already recorded under it.
     */
    const val TTS_NOT_SUPPORTED_2 = "ttsNotSupported_2"

    const val TTS_LANG_NOT_SUPPORTED = "ttsLangNotSupported"

    const val TTS_LANG_MISSING = "ttsLangMissing"

    const val TTS_INIT_FAILED = "ttsInitFailed"

    /**
     * This is a separate string from EMPTY_SKU_SUBSCRIPTION, so the two are recorded as different
     * events.
     */
    const val EMPTY_SUBSCRIPTION = "emptySubscription"

    /**
     * Its value is abbreviated to "emptyIAP" rather than following the constant's full name.
     */
    const val EMPTY_IN_APP_PURCHASE = "emptyIAP"

    /**
     * Export txt add
     */
    const val EXPORT_TXT_ADD = "exportTxtAdd"

    /**
     * Export txt detail
     */
    const val EXPORT_TXT_DETAIL = "exportTxtDetail"

    /**
     * When user tap to export pdf but not upgrade premium or watch reward video
     */
    const val REACH_EXPORT_PDF = "reachExportPdf"

    /**
     * Xoa item
     */
    const val DELETE_NOTE = "deleteNote"

    /**
     * Export to PDF file from add
     */
    const val EXPORT_TO_PDF_ADD = "exportToPdfFileAdd"

    /**
     * Export to PDF file from detail
     */
    const val EXPORT_TO_PDF_DETAIL = "exportToPdfFileDetail"


}
