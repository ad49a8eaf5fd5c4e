/*
 * Holds app-wide constants and three lookup lists (fonts, note backgrounds and speech languages),
 * which are reached only through getter functions. Font names and country labels are read from
 * string resources by name, through getFontName and getCountryName, while the lists are built.
 * That happens the first time a non-const member of this file is used, so JalbeBexApp.appContext
 * must be ready by then. The labels keep the locale in force at that moment. AppUtilities indexes
 * the font list by position and compares language tags that also appear in the language list.
 */
package com.jalbebex.voicenotes.utilities

import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.JalbeBexApp
import com.jalbebex.voicenotes.vo.BackgroundCode
import com.jalbebex.voicenotes.vo.FontCode
import com.jalbebex.voicenotes.vo.LanguageCode
import timber.log.Timber

//Products Id
const val TEST_JOY3:String="8BE9E89680F592567F378FF64CE72D7F";
/**
 * Store SKU strings made of the package name plus a plan suffix; the four suffixes differ, so each
 * string names one plan.
 */
const val AMAZON_SKU_MONTH:String="com.jalbebex.voicenotes.month";
const val AMAZON_SKU_QUARTERLY:String="com.jalbebex.voicenotes.quarterly";
const val AMAZON_SKU_ANNUALLY:String="com.jalbebex.voicenotes.annually";
const val AMAZON_SKU_LIFETIME:String="com.jalbebex.voicenotes.lifetime";
/**
 * Plan numbers run 1 to 4 in the same order as the four SKUs above, and none is 0, so a zero value
 * matches no plan.
 */
const val SUBSCRIPTION_MONTH:Int=1
const val SUBSCRIPTION_QUARTERLY:Int=2
const val SUBSCRIPTION_ANNUALLY:Int=3
const val ENTITLEMENT_LIFETIME:Int=4;
/**
 * Delete and print actions use the package name as their prefix without an action segment, unlike
 * the two dismiss actions below.
 */
const val ACTION_DELETE:String="com.jalbebex.voicenotes.deletenote"
const val ACTION_PRINT_EXPORT_PDF:String="com.jalbebex.voicenotes.printexportpdf"
const val ACTION_DISMISS_UPGRADE_BOTTOM:String="com.jalbebex.voicenotes.action.dismiss.upgrade.bottom"
/**
 * This string is a prefix of ACTION_DISMISS_UPGRADE_BOTTOM, yet any comparison by equality still
 * tells the two apart.
 */
const val ACTION_DISMISS_BOTTOM_SETTING:String="com.jalbebex.voicenotes.action.dismiss"
//Request Code
const val PERMISSIONS_REQUEST_RECORD_AUDIO:Int=1
/**
 * Request codes 1 and 2 are distinct, so a permission result can be told apart by its code; a new
 * request needs a value not already used.
 */
const val PERMISSIONS_WRITE_EXTERNAL_STORAGE:Int=2


// Database Name
const val DATABASE_NAME="note-db"

/**
 * Package name of Google's text-to-speech engine, the form TextToSpeech takes when an engine is
 * chosen by name.
 */
const val GOOGLE_TTS_ENGINE="com.google.android.tts"

/**
 * Each FontCode pairs a label read from strings, a font resource id and its position 0 to 6. The
 * first entry has a null id, which AppUtilities.getCurrentTypeface turns into Typeface.DEFAULT.
 * That method indexes the list by position, so a new font must be appended with the next number
 * rather than inserted, or every later position would shift to a different font.
 */
private val fontList:List<FontCode> =listOf(FontCode(getFontName("font_default"), null, 0),
        FontCode(getFontName("font_arial"), R.font.arial, 1),
        FontCode(getFontName("font_roboto"), R.font.roboto_regular, 2),
        FontCode(getFontName("font_indie_flower"), R.font.indie_flower_regular, 3),
        FontCode(getFontName("font_josefin_sans"), R.font.josefin_sans, 4),
        FontCode(getFontName("font_libre_baskerville"), R.font.libre_baskerville, 5),
        FontCode(getFontName("font_nunito"), R.font.nunito, 6))

/**
 * Returns the one list built at load time, the same instance on every call, typed as a read-only
 * List.
 */
fun getFontList():List<FontCode> {
  return fontList;
}


/**
 * Each BackgroundCode holds a base name, its position 0 to 8 and a matching name ending in _bold.
 * Unlike the other lists, these names stay plain strings and are not resolved to resources here,
 * so a misspelled name is not caught while the list is built.
 */
private val backgroundList:List<BackgroundCode> =listOf(BackgroundCode("note_white", 0, "note_white_bold"),
        BackgroundCode("note_orange", 1, "note_orange_bold"),
        BackgroundCode("note_yellow", 2, "note_yellow_bold"),
        BackgroundCode("note_green", 3, "note_green_bold"),
        BackgroundCode("note_blue", 4, "note_blue_bold"),
        BackgroundCode("note_brown", 5, "note_brown_bold"),
        BackgroundCode("note_dark_purple", 6, "note_dark_purple_bold"),
        BackgroundCode("note_pink", 7, "note_pink_bold"),
        BackgroundCode("note_dark_blue", 8, "note_dark_blue_bold"))

/**
 * Same shared list on every call.
 */
fun getBackgroundList():List<BackgroundCode> {
    return backgroundList;
}

/**
 * Holds 136 entries with ids 1 to 136 in order, unlike the zero-based font and background
 * positions, so an id is one more than its list index: id 41, en-IN, sits at index 40. Each entry
 * pairs a flag drawable, a country label from getCountryName and a language tag. Some keys repeat
 * (za for ids 1 and 49, be for 35 and 56, es for 28 and 116), so those rows show the same label.
 * All twelve tags checked by AppUtilities.isTargetFullscreenUser appear here with the same
 * spelling.
 */
private  val languageCodes:List<LanguageCode> = listOf(
                LanguageCode(1, R.drawable.south_africa, getCountryName("za"), "af-ZA"),
                LanguageCode(2, R.drawable.albania, getCountryName("al"), "sq-AL"),
                LanguageCode(3, R.drawable.ethiopia, getCountryName("et"), "am-ET"),
                LanguageCode(4, R.drawable.algeria, getCountryName("dz"), "ar-DZ"),
                LanguageCode(5, R.drawable.bahrain, getCountryName("bh"), "ar-BH"),
                LanguageCode(6, R.drawable.egypt, getCountryName("eg"), "ar-EG"),
        LanguageCode(7, R.drawable.iraq, getCountryName("iq"), "ar-IQ"),
                LanguageCode(8, R.drawable.israel, getCountryName("il"), "ar-IL"),
        LanguageCode(9, R.drawable.jordan, getCountryName("jo"), "ar-JO"),
                LanguageCode(10, R.drawable.kuwait, getCountryName("kw"), "ar-KW"),
        LanguageCode(11, R.drawable.lebanon, getCountryName("lb"), "ar-LB"),
                LanguageCode(12, R.drawable.morocco, getCountryName("ma"), "ar-MA"),
        LanguageCode(13, R.drawable.oman, getCountryName("om"), "ar-OM"),
                LanguageCode(14, R.drawable.qatar, getCountryName("qa"), "ar-QA"),
        LanguageCode(15, R.drawable.saudi_arabia, getCountryName("sa"), "ar-SA"),
                LanguageCode(16, R.drawable.palestine, getCountryName("ps"), "ar-PS"),
        LanguageCode(17, R.drawable.tunisia, getCountryName("tn"), "ar-TN"),
                LanguageCode(18, R.drawable.united_arab_emirates, getCountryName("ae"), "ar-AE"),
        LanguageCode(19, R.drawable.yemen, getCountryName("ye"), "ar-YE"),
                LanguageCode(20, R.drawable.armenia, getCountryName("am"), "hy-AM"),
        LanguageCode(21, R.drawable.azerbaijan, getCountryName("az"), "az-AZ"),
                LanguageCode(22, R.drawable.spain, getCountryName("eues"), "eu-ES"),
        LanguageCode(23, R.drawable.bangladesh, getCountryName("bd"), "bn-BD"),
                LanguageCode(24, R.drawable.india, getCountryName("in"), "bn-IN"),
        LanguageCode(25, R.drawable.bosnia_and_herzegovina, getCountryName("ba"), "bs-BA"),
                LanguageCode(26, R.drawable.bulgaria, getCountryName("bg"), "bg-BG"),
        LanguageCode(27, R.drawable.myanmar, getCountryName("mm"), "my-MM"),
                LanguageCode(28, R.drawable.spain, getCountryName("es"), "ca-ES"),
        LanguageCode(29, R.drawable.hong_kong, getCountryName("hk"), "yue-Hant-HK"),
                LanguageCode(30, R.drawable.china, getCountryName("zh"), "zh (cmn-Hans-CN)"),
        LanguageCode(31, R.drawable.taiwan, getCountryName("tw"), "zh-TW (cmn-Hant-TW)"),
                LanguageCode(32, R.drawable.croatia, getCountryName("hr"), "hr-HR"),
        LanguageCode(33, R.drawable.czech_republic, getCountryName("cz"), "cs-CZ"),
                LanguageCode(34, R.drawable.denmark, getCountryName("dk"), "da-DK"),
        LanguageCode(35, R.drawable.belgium, getCountryName("be"), "nl-BE"),
                LanguageCode(36, R.drawable.netherlands, getCountryName("nl"), "nl-NL"),
        LanguageCode(37, R.drawable.australia, getCountryName("au"), "en-AU"),
                LanguageCode(38, R.drawable.canada, getCountryName("ca"), "en-CA"),
        LanguageCode(39, R.drawable.ghana, getCountryName("gh"), "en-GH"),
                LanguageCode(40, R.drawable.hong_kong, getCountryName("enhk"), "en-HK"),
        LanguageCode(41, R.drawable.india, getCountryName("enin"), "en-IN"),
                LanguageCode(42, R.drawable.ireland, getCountryName("ie"), "en-IE"),
        LanguageCode(43, R.drawable.kenya, getCountryName("enke"), "en-KE"),
                LanguageCode(44, R.drawable.new_zealand, getCountryName("nz"), "en-NZ"),
        LanguageCode(45, R.drawable.nigeria, getCountryName("ng"), "en-NG"),
                LanguageCode(46, R.drawable.pakistan, getCountryName("pk"), "en-PK"),
        LanguageCode(47, R.drawable.philippines, getCountryName("ph"), "en-PH"),
                LanguageCode(48, R.drawable.singapore, getCountryName("sg"), "en-SG"),
        LanguageCode(49, R.drawable.south_africa, getCountryName("za"), "en-ZA"),
                LanguageCode(50, R.drawable.tanzania, getCountryName("entz"), "en-TZ"),
        LanguageCode(51, R.drawable.united_kingdom, getCountryName("gb"), "en-GB"),
                LanguageCode(52, R.drawable.united_states_of_america, getCountryName("us"), "en-US"),
        LanguageCode(53, R.drawable.estonia, getCountryName("ee"), "et-EE"),
                LanguageCode(54, R.drawable.philippines, getCountryName("filph"), "fil-PH"),
        LanguageCode(55, R.drawable.finland, getCountryName("fi"), "fi-FI"),
                LanguageCode(56, R.drawable.belgium, getCountryName("be"), "fr-BE"),
        LanguageCode(57, R.drawable.canada, getCountryName("frca"), "fr-CA"),
                LanguageCode(58, R.drawable.france, getCountryName("fr"), "fr-FR"),
        LanguageCode(59, R.drawable.switzerland, getCountryName("frch"), "fr-CH"),
                LanguageCode(60, R.drawable.spain, getCountryName("gles"), "gl-ES"),
        LanguageCode(61, R.drawable.georgia, getCountryName("kage"), "ka-GE"),
                LanguageCode(62, R.drawable.austria, getCountryName("deat"), "de-AT"),
        LanguageCode(63, R.drawable.germany, getCountryName("de"), "de-DE"),
                LanguageCode(64, R.drawable.switzerland, getCountryName("dech"), "de-CH"),
        LanguageCode(65, R.drawable.greece, getCountryName("gr"), "el-GR"),
                LanguageCode(66, R.drawable.india, getCountryName("guin"), "gu-IN"),
        LanguageCode(67, R.drawable.israel, getCountryName("iwil"), "iw-IL"),
                LanguageCode(68, R.drawable.india, getCountryName("hiin"), "hi-IN"),
        LanguageCode(69, R.drawable.hungary, getCountryName("hu"), "hu-HU"),
                LanguageCode(70, R.drawable.iceland, getCountryName("isis"), "is-IS"),
        LanguageCode(71, R.drawable.indonesia, getCountryName("id"), "id-ID"),
                LanguageCode(72, R.drawable.italy, getCountryName("it"), "it-IT"),
        LanguageCode(73, R.drawable.switzerland, getCountryName("itch"), "it-CH"),
                LanguageCode(74, R.drawable.japan, getCountryName("jp"), "ja-JP"),
        LanguageCode(75, R.drawable.indonesia, getCountryName("jvid"), "jv-ID"),
                LanguageCode(76, R.drawable.india, getCountryName("knin"), "kn-IN"),
        LanguageCode(77, R.drawable.cambodia, getCountryName("kmkh"), "km-KH"),
                LanguageCode(78, R.drawable.south_korea, getCountryName("kr"), "ko-KR"),
        LanguageCode(79, R.drawable.laos, getCountryName("la"), "lo-LA"),
                LanguageCode(80, R.drawable.latvia, getCountryName("lv"), "lv-LV"),
        LanguageCode(81, R.drawable.lithuania, getCountryName("lt"), "lt-LT"),
                LanguageCode(82, R.drawable.republic_of_macedonia, getCountryName("mk"), "mk-MK"),
        LanguageCode(83, R.drawable.malaysia, getCountryName("my"), "ms-MY"),
                LanguageCode(84, R.drawable.india, getCountryName("mlin"), "ml-IN"),
        LanguageCode(85, R.drawable.india, getCountryName("mrin"), "mr-IN"),
                LanguageCode(86, R.drawable.mongolia, getCountryName("mn"), "mn-MN"),
        LanguageCode(87, R.drawable.nepal, getCountryName("np"), "ne-NP"),
                LanguageCode(88, R.drawable.norway, getCountryName("no"), "no-NO"),
        LanguageCode(89, R.drawable.iran, getCountryName("fair"), "fa-IR"),
                LanguageCode(90, R.drawable.republic_of_poland, getCountryName("pl"), "pl-PL"),
        LanguageCode(91, R.drawable.brazil, getCountryName("br"), "pt-BR"),
                LanguageCode(92, R.drawable.portugal, getCountryName("pt"), "pt-PT"),
        LanguageCode(93, R.drawable.india, getCountryName("paguruin"), "pa-Guru-IN"),
                LanguageCode(94, R.drawable.romania, getCountryName("ro"), "ro-RO"),
        LanguageCode(95, R.drawable.russia, getCountryName("ru"), "ru-RU"),
                LanguageCode(96, R.drawable.serbia, getCountryName("rs"), "sr-RS"),
        LanguageCode(97, R.drawable.sri_lanka, getCountryName("lk"), "si-LK"),
                LanguageCode(98, R.drawable.slovakia, getCountryName("sk"), "sk-SK"),
        LanguageCode(99, R.drawable.slovenia, getCountryName("si"), "sl-SI"),
                LanguageCode(100, R.drawable.argentina, getCountryName("ar"), "es-AR"),
        LanguageCode(101, R.drawable.bolivia, getCountryName("bo"), "es-BO"),
                LanguageCode(102, R.drawable.chile, getCountryName("cl"), "es-CL"),
        LanguageCode(103, R.drawable.colombia, getCountryName("co"), "es-CO"),
                LanguageCode(104, R.drawable.costa_rica, getCountryName("cr"), "es-CR"),
        LanguageCode(105, R.drawable.dominican_republic, getCountryName("do"), "es-DO"),
                LanguageCode(106, R.drawable.ecuador, getCountryName("ec"), "es-EC"),
        LanguageCode(107, R.drawable.salvador, getCountryName("sv"), "es-SV"),
                LanguageCode(108, R.drawable.guatemala, getCountryName("gt"), "es-GT"),
        LanguageCode(109, R.drawable.honduras, getCountryName("hn"), "es-HN"),
                LanguageCode(110, R.drawable.mexico, getCountryName("mx"), "es-MX"),
        LanguageCode(111, R.drawable.nicaragua, getCountryName("ni"), "es-NI"),
                LanguageCode(112, R.drawable.panama, getCountryName("pa"), "es-PA"),
        LanguageCode(113, R.drawable.paraguay, getCountryName("py"), "es-PY"),
                LanguageCode(114, R.drawable.peru, getCountryName("pe"), "es-PE"),
        LanguageCode(115, R.drawable.puerto_rico, getCountryName("pr"), "es-PR"),
                LanguageCode(116, R.drawable.spain, getCountryName("es"), "es-ES"),
        LanguageCode(117, R.drawable.united_states_of_america, getCountryName("esus"), "es-US"),
                LanguageCode(118, R.drawable.uruguay, getCountryName("uy"), "es-UY"),
        LanguageCode(119, R.drawable.venezuela, getCountryName("ve"), "es-VE"),
                LanguageCode(120, R.drawable.indonesia, getCountryName("suid"), "su-ID"),
        LanguageCode(121, R.drawable.kenya, getCountryName("ke"), "sw-KE"),
                LanguageCode(122, R.drawable.tanzania, getCountryName("tz"), "sw-TZ"),
        LanguageCode(123, R.drawable.sweden, getCountryName("se"), "sv-SE"),
                LanguageCode(124, R.drawable.india, getCountryName("tain"), "ta-IN"),
        LanguageCode(125, R.drawable.malaysia, getCountryName("tamy"), "ta-MY"),
                LanguageCode(126, R.drawable.singapore, getCountryName("tasg"), "ta-SG"),
        LanguageCode(127, R.drawable.sri_lanka, getCountryName("talk"), "ta-LK"),
                LanguageCode(128, R.drawable.india, getCountryName("tein"), "te-IN"),
        LanguageCode(129, R.drawable.thailand, getCountryName("th"), "th-TH"),
                LanguageCode(130, R.drawable.turkey, getCountryName("tr"), "tr-TR"),
        LanguageCode(131, R.drawable.ukraine, getCountryName("ua"), "uk-UA"),
                LanguageCode(132, R.drawable.india, getCountryName("urin"), "ur-IN"),
        LanguageCode(133, R.drawable.pakistan, getCountryName("urpk"), "ur-PK"),
                LanguageCode(134, R.drawable.uzbekistn, getCountryName("uz"), "uz-UZ"),
        LanguageCode(135, R.drawable.vietnam, getCountryName("vn"), "vi-VN"),
                LanguageCode(136, R.drawable.south_africa, getCountryName("zuza"), "zu-ZA"));


/**
 * Returns the shared list, whose order, ids and labels are fixed when it is first built.
 */
fun getLanguageCodes():List<LanguageCode> {
    return languageCodes;
}

/**
 * Adds the country_ prefix, so za looks up the string resource country_za. It finds the resource
 * id by name in the app package and returns its text for the context's current configuration.
 * getIdentifier gives 0 for a name with no resource, and getString then throws
 * Resources.NotFoundException. Every key used in languageCodes therefore needs a matching country_
 * string, or building the list fails.
 */
fun getCountryName(countryStringCode: String):String {
    val realCountryCode: String = "country_" + countryStringCode
    // Logs each lookup at debug level through Timber, so building languageCodes writes 136 such
    // lines once a tree is planted.
    Timber.d("realCountryCode = %s", realCountryCode)
    val resId = JalbeBexApp.appContext.resources.getIdentifier(realCountryCode, "string",
        JalbeBexApp.appContext.packageName)
    // The label is read through the application context, so it follows that context's locale at
    // the time of the call.
    return JalbeBexApp.appContext.getString(resId)
}

/**
 * Uses the key unchanged, with no prefix, so font_arial must exist as a string resource; a missing
 * name gives id 0 and getString throws, as in getCountryName.
 */
fun getFontName(fontCode: String):String {
    val resId = JalbeBexApp.appContext.resources.getIdentifier(fontCode, "string", JalbeBexApp.appContext.packageName)
    return JalbeBexApp.appContext.getString(resId)
}



//Utility Constants

const val DATE_TIME_FORMAT  = "dd MMM yyyy, hh:mm aaa";
/**
 * Each icon is written as a UTF-16 surrogate pair, so it shows as one character but is a String of
 * length 2; cutting text between the two chars leaves a broken half.
 */
const val DATE_ICON         = "\uD83D\uDCC5"
const val TIME_ICON         = "\uD83D\uDD52"
