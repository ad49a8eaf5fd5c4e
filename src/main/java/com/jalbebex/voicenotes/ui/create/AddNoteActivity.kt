/*
 * Drives one editing screen that ties four parts to the resultNote text field. A SpeechRecognizer
 * loop appends each final result, and shortcut keyboards insert digits, symbols and F-key
 * sentences stored through the view model. Dialogs change the title, font, size, background and
 * language, and billing and banner ads round out the screen. Dictation state lives in
 * isRecognizing and speech: recognizeTask replaces any existing recognizer, and while
 * isRecognizing is true an error restarts it. Style choices go to SettingManager and to textFont
 * and backgroundColor, which currentNote copies into the note saved on every pause.
 */
package com.jalbebex.voicenotes.ui.create

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityAddNoteBinding
import com.jalbebex.voicenotes.databinding.BackgroundSelectionDialogBinding
import com.jalbebex.voicenotes.databinding.CustomMappingKeysDialogBinding
import com.jalbebex.voicenotes.databinding.FontSelectionDialogBinding
import com.jalbebex.voicenotes.databinding.FontSizeDialogBinding
import com.jalbebex.voicenotes.databinding.LanguageSelectionDialogBinding
import com.jalbebex.voicenotes.databinding.NameNoteTitleDialogBinding
import com.jalbebex.voicenotes.databinding.UpgradeVipDialogBinding
import com.jalbebex.voicenotes.databinding.UpgradeVipDialogExtendedBinding
import com.jalbebex.voicenotes.databinding.WordCountDialogBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hasRecordAudioPermission
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.utilities.AppUtilities
import com.jalbebex.voicenotes.utilities.DATE_ICON
import com.jalbebex.voicenotes.utilities.DATE_TIME_FORMAT
import com.jalbebex.voicenotes.utilities.DateTimeUtilities
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.PERMISSIONS_REQUEST_RECORD_AUDIO
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.utilities.TIME_ICON
import com.jalbebex.voicenotes.utilities.getBackgroundList
import com.jalbebex.voicenotes.utilities.getFontList
import com.jalbebex.voicenotes.utilities.getLanguageCodes
import com.jalbebex.voicenotes.vo.BackgroundCode
import com.jalbebex.voicenotes.vo.FontCode
import com.jalbebex.voicenotes.vo.LanguageCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Creates a note by dictation and the shortcut keyboards. Leaving the screen with text saves it:
 * the first save inserts the note, later saves update it. With [EXTRA_OPEN_SHARE] the last note
 * (made from text shared into the app) is opened and saved into instead.
 */
class AddNoteActivity : BaseActivity(), Injectable, RecognitionListener,
    FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    companion object {
        /**
         * Boolean extra, read with a false default, so only an explicit true opens the last note.
         */
        const val EXTRA_OPEN_SHARE = "EXTRA_OPEN_SHARE"
    }

    /**
     * Set by AndroidInjection during super.onCreate, through the callback AppInjector registers,
     * because this activity is Injectable.
     */
    @Inject
    lateinit var viewModel: AddNoteViewModel

    private lateinit var binding: ActivityAddNoteBinding

    /** The note as last saved; null until the first save. Its id stays 0 after an insert. */
    private var savedNote: Note? = null
    /**
     * A font id, also used as an index into getFontList(). It starts from the saved default and is
     * replaced by an opened note's font.
     */
    private var textFont = 0
    /**
     * The name of a color resource, looked up by name in applyNoteStyle, so it must name an
     * existing color whenever that runs.
     */
    private var backgroundColor = ""

    /**
     * The live recognizer, or null when stopped; recognizeTask destroys the old one before it
     * creates a new one.
     */
    private var speech: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null
    /**
     * True from recognizeTask until stopRecognizer; while it is true, errors and language changes
     * restart listening.
     */
    private var isRecognizing = false
    /**
     * Lets only the first onResults of each utterance through; onBeginningOfSpeech sets it back to
     * true.
     */
    private var singleResult = true

    /** Sentences of the keys F1..F9, by key number, with date and time icons unreplaced. */
    private val mappedSentences = HashMap<Int, String>()
    /**
     * The font, background or language picker that is open, kept so the adapter callbacks can
     * dismiss it.
     */
    private var selectionDialog: AlertDialog? = null

    /**
     * Built only for installs not from Amazon, which is why onDestroy checks that it is
     * initialized.
     */
    lateinit var billingClient: BillingClient
    /**
     * Product details from the queries; while this is empty, the upgrade dialog is never opened.
     */
    var mSkuDetails = ArrayList<SkuDetails>()
    /**
     * Stays false until onBillingSetupFinished sets it, so querySkuDetails skips the subscription
     * before then.
     */
    private var isSupportSubscription = false
    private var adView: AdView? = null
    /**
     * Makes the global-layout listener load the banner only on the first layout pass.
     */
    private var initialLayoutComplete = false

    /**
     * An OK result with purchases handles each purchase, and a user cancel reopens the upgrade
     * dialog if products are loaded. Any other result is ignored.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { handlePurchase(it) }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
            && mSkuDetails.isNotEmpty()
        ) {
            showUpgradeVipDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The saved defaults come first so applyNoteStyle has a font and a color; openNote
        // replaces them if a shared note loads.
        textFont = SettingManager.getFontCode()
        backgroundColor = SettingManager.getBackgroundColor()
        applyNoteStyle()
        binding.currentTime.text =
            SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(Date())
        // The last note loads asynchronously, so the screen first shows the default style and then
        // switches to the note's style, if a note comes back.
        if (intent.getBooleanExtra(EXTRA_OPEN_SHARE, false)) {
            lifecycleScope.launch { viewModel.getLastNote()?.let { openNote(it) } }
        }
        setLanguageCodeText()
        setOnClickListeners()
        setKeyboardListeners()
        // Restores the keyboard mode chosen last time; a null setting counts as the full keyboard.
        showKeyboard(SettingManager.isShowSimpleKeyboard() == true)
        // Index i of mappedKeys is key F(i+1), whose sentence has id i+1. Sentences that are null
        // are skipped, and the map is only added to or overwritten here.
        viewModel.getMappedSentences().observe(this) { sentences ->
            sentences.forEach { mapped -> mapped.sentence?.let { mappedSentences[mapped.id] = it } }
            mappedKeys().forEachIndexed { index, key ->
                mappedSentences[index + 1]?.let { key.text = keyLabel(it) }
            }
        }

        // The intent is built before recognizeTask needs it, so dictation starts as soon as the
        // screen opens, provided recognition and the record permission are available.
        setRecogniserIntent()
        muteBeepSounds()
        recognizeTask()

        // Amazon installs have no billing client, so ads follow the stored VIP and subscription
        // flags; other installs decide in onBillingSetupFinished.
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            if (SettingManager.isVipUser() || SettingManager.isSubscription()) hideAds() else showAds()
        } else {
            billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases()
                .build()
            billingClient.startConnection(this)
        }
        // The banner is created in every case; hideAds only hides its container.
        initAndDisplayAds()
    }

    /**
     * Holding the stored note, with its real id, as savedNote makes later saves update it instead
     * of inserting. The cursor goes to the end so typing continues after the existing text.
     */
    private fun openNote(note: Note) {
        savedNote = note
        textFont = note.note_font
        backgroundColor = note.note_color
        binding.noteTitle.text = note.note_title
        binding.resultNote.setText(note.note_content)
        binding.resultNote.setSelection(note.note_content.length)
        applyNoteStyle()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    /**
     * Recognition stops before the save, and the note is saved on every pause, including when the
     * screen is left.
     */
    override fun onPause() {
        adView?.pause()
        stopRecognizer()
        saveNote()
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        if (::billingClient.isInitialized) billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Id, folder, pin and lock come from saved, or 0, null, false and false when there is none.
     * Font and color come from the current choices, title and content are trimmed, and the time is
     * the current millisecond count as a string.
     */
    private fun currentNote(saved: Note?) = Note(
        saved?.id ?: 0L, 1, textFont, saved?.note_folder, backgroundColor,
        binding.noteTitle.text.toString().trim(), binding.resultNote.text.toString().trim(),
        null, null, System.currentTimeMillis().toString(),
        saved?.is_pinned ?: false, saved?.is_lock ?: false
    )

    private fun saveNote() {
        val saved = savedNote
        val note = currentNote(saved)
        // Content that is empty after trimming is never saved, so a blank screen leaves no note
        // and a note cleared of its text is not written.
        if (note.note_content.isEmpty()) return
        // Skips the write when nothing differs from the last save, so pausing twice without edits
        // writes once and shows one toast.
        if (saved != null && saved.note_content == note.note_content && saved.note_title == note.note_title
            && saved.note_font == textFont && saved.note_color == backgroundColor
        ) return
        // Recorded before the write is dispatched, so the next comparison is made against this
        // version.
        savedNote = note
        when {
            // On the first save the note is inserted and the created-note count in settings goes
            // up by one.
            saved == null -> viewModel.addNote(note).also { SettingManager.setCreateNoteTime(SettingManager.getCreateNoteTime() + 1) }
            // A note with a real id, as after openNote, is updated in place.
            note.id != 0L -> viewModel.updateNote(note)
            // The insert hands back no id; the note it made is the last one. The view model's
            // scope outlives this screen, so the update still runs when leaving finishes it.
            else -> viewModel.viewModelScope.launch {
                viewModel.getLastNote()?.let { viewModel.updateNote(note.copy(id = it.id)) }
            }
        }
        Toast.makeText(this, getString(R.string.save), Toast.LENGTH_SHORT).show()
    }

    /**
     * The color is looked up by its resource name at run time, and the resolved id also colors the
     * status bar.
     */
    private fun applyNoteStyle() {
        applyNewFont(getFontList()[textFont])
        val colorId = resources.getIdentifier(backgroundColor, "color", packageName)
        binding.rootView.setBackgroundColor(ContextCompat.getColor(this, colorId))
        setStatusBarColor(colorId)
    }

    private fun applyNewFont(fontCode: FontCode) {
        // Fonts 2 and 3 start at 18sp and the others at 14sp, then the saved percentage scales
        // them: font 2 at 120 gives 18 × 120 / 100 = 21.6sp. Only the note and the live result
        // take the size; the title and the time get the typeface only.
        val size = (if (fontCode.id == 2 || fontCode.id == 3) 18f else 14f) *
                SettingManager.getScaleFontSize() / 100f
        binding.resultNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        binding.tempResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        // A font with no resource id falls back to the default typeface.
        val typeface = fontCode.fontId?.let { ResourcesCompat.getFont(this, it) } ?: Typeface.DEFAULT
        listOf(binding.resultNote, binding.tempResult, binding.noteTitle, binding.currentTime)
            .forEach { it.typeface = typeface }
    }

    /**
     * The label is the first two letters of the code in capitals, so fr-FR gives FR. No code, or
     * the marker "empty", gives EN, and AR is replaced by a fixed label. A code missing from the
     * list shows the US flag.
     */
    private fun setLanguageCodeText() {
        val code = SettingManager.getLanguageCode()
        val language = getLanguageCodes().firstOrNull { it.languageCode == code }
        binding.flag.setImageResource(language?.flagId ?: R.drawable.united_states_of_america)
        val text = if (code == null || code == "empty") "EN" else code.take(2).uppercase(Locale.getDefault())
        binding.languageCode.text = if (text == "AR") "عربى" else text
    }

    private fun setOnClickListeners() = binding.run {
        // One button both starts and stops dictation, going by isRecognizing.
        startRecognize.setOnClickListener { if (isRecognizing) stopRecognizer() else recognizeTask() }
        flag.setOnClickListener { showLanguageSelectionDialog() }
        languageCode.setOnClickListener { showLanguageSelectionDialog() }
        noteTitle.setOnClickListener { showNameNoteDialog() }
        btnMore.setOnClickListener { showNoteSettingPopup(it) }
        // Leaving by back saves the note through onPause.
        backButton.setOnClickListener { onBackPressed() }
        btnSend.setOnClickListener { sendTextContent() }
        btnPrint.setOnClickListener { doPrint() }
        // Amazon installs go to the upgrade screen, while Play installs open the dialog only once
        // product details have loaded; otherwise the tap does nothing besides the event.
        removeAds.setOnClickListener {
            logEvent("removeAdsAdd", AddNoteActivity::class.java.simpleName)
            if (GooglePlayUtils.isInstalledViaAmazon(this@AddNoteActivity)) {
                startActivity(Intent(this@AddNoteActivity, UpgradePremiumActivity::class.java))
            } else if (mSkuDetails.isNotEmpty()) {
                showUpgradeVipDialog()
            }
        }
    }

    // region keyboard
    private fun mappedKeys() = binding.customKeyboard.shortcutWords.run { listOf(f1, f2, f3, f4, f5, f6, f7, f8, f9) }

    /**
     * Each key appends its fixed text at the end of the note, not at the cursor.
     */
    private fun appendKeys(vararg keys: Pair<View, String>) =
        keys.forEach { (key, text) -> key.setOnClickListener { binding.resultNote.append(text) } }

    private fun setKeyboardListeners() {
        val custom = binding.customKeyboard
        // A key with no sentence opens its mapping dialog. A mapped key appends its sentence with
        // the time and date icons replaced by the current time and date.
        mappedKeys().forEachIndexed { index, key ->
            key.setOnClickListener {
                val sentence = mappedSentences[index + 1]
                if (sentence == null) showMappedSentenceDialog(index + 1) else binding.resultNote.append(
                    sentence.replace(TIME_ICON, DateTimeUtilities.getCurrentTimeFormat())
                        .replace(DATE_ICON, DateTimeUtilities.getCurrentDateFormat())
                )
            }
            // A long press always opens the dialog so a mapped key can be changed, and returning
            // true stops the tap from also firing.
            key.setOnLongClickListener { showMappedSentenceDialog(index + 1); true }
        }
        custom.shortcutNumbers.run {
            // The keys are listed in digit order, so each key's index is the digit it types.
            listOf(zero, one, two, three, four, five, six, seven, eight, nine)
                .forEachIndexed { digit, key -> appendKeys(key to digit.toString()) }
        }
        custom.shortcutSymbols.run {
            appendKeys(apostrophe to "'", openingDoubleQuote to "“", closingDoubleQuote to "”",
                openParentheses to "(", closeParentheses to ")", colon to ":", minus to "-",
                exclamation to "!", question to "?")
            backSpace.setOnClickListener { doBackSpaceTask() }
        }
        custom.shortcutSymbolsBottom.run {
            appendKeys(enter to "\n", fullStop to ".", comma to ",", spaceBar to " ")
            changeLanguage.setOnClickListener { showLanguageSelectionDialog() }
            // Both keys only bring up the system keyboard on the note.
            listOf(keyboard, emoji).forEach { it.setOnClickListener { showSoftKeyboard() } }
            // minimize switches to the simple keyboard, and zoom on the simple row switches back
            // to the full one.
            minimize.setOnClickListener { showKeyboard(true) }
        }
        custom.simpleShortcutSymbolsKeyboard.run {
            appendKeys(simpleEnter to "\n", simpleFullStop to ".", simpleComma to ",",
                simpleSpaceBar to " ", simpleExclamation to "!", simpleQuestion to "?")
            simpleBackSpace.setOnClickListener { doBackSpaceTask() }
            simpleChangeLanguage.setOnClickListener { showLanguageSelectionDialog() }
            simpleKeyboard.setOnClickListener { showSoftKeyboard() }
            zoom.setOnClickListener { showKeyboard(false) }
        }
    }

    /** The simple keyboard keeps the F keys and one symbol row; the choice is remembered. */
    private fun showKeyboard(simple: Boolean) {
        SettingManager.setShowSimpleKeyboard(simple)
        binding.customKeyboard.run {
            listOf(shortcutNumbers.root, shortcutSymbols.root, shortcutSymbolsBottom.root)
                .forEach { if (simple) it.hide() else it.show() }
            if (simple) simpleShortcutSymbolsKeyboard.root.show() else simpleShortcutSymbolsKeyboard.root.hide()
            shortcutWords.root.show()
        }
    }

    private fun showSoftKeyboard() {
        binding.resultNote.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.resultNote, InputMethodManager.SHOW_IMPLICIT)
    }

    /** A letter at the end removes the last word, anything else only its last character. */
    private fun doBackSpaceTask() {
        val text = binding.resultNote.text.toString()
        if (text.isEmpty()) return
        val last = text.last()
        // Only ASCII letters count as letters. "hello world" is cut at index 5 to "hello", losing
        // the space too; "hello" has no space, so it is cut to empty; "hi." loses only the dot.
        val end = if (last in 'a'..'z' || last in 'A'..'Z') maxOf(text.lastIndexOf(" "), 0) else text.length - 1
        binding.resultNote.setText(text.substring(0, end))
        // The cursor is moved to the new end, since setText does not put it there.
        binding.resultNote.setSelection(end)
    }

    /** A key shows its sentence, or only the date or time icon when the sentence holds one. */
    private fun keyLabel(sentence: String): String {
        // indexOf gives -1 for a missing icon, so any icon that is present beats it. With both
        // present the later one wins, so a date at 8 and a time at 3 show the date icon. With
        // neither present both values are -1 and the sentence itself becomes the label.
        val date = sentence.indexOf(DATE_ICON)
        val time = sentence.indexOf(TIME_ICON)
        return when {
            date > time -> DATE_ICON
            date < time -> TIME_ICON
            else -> sentence
        }
    }

    private fun showMappedSentenceDialog(key: Int) {
        val dialogBinding = CustomMappingKeysDialogBinding.inflate(layoutInflater)
        val input = dialogBinding.mappedKeyDescription
        // Starts from the key's current sentence, with the cursor at the end.
        input.setText(mappedSentences[key].orEmpty())
        input.setSelection(input.text.length)
        // Icons are added with a leading space and are only swapped for the current date or time
        // when the key is pressed.
        dialogBinding.dateLayout.setOnClickListener { input.append(" $DATE_ICON") }
        dialogBinding.timeLayout.setOnClickListener { input.append(" $TIME_ICON") }
        val dialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.save)) { _, _ ->
                if (input.text.isNotEmpty()) {
                    // An empty input saves nothing, so this dialog cannot clear a mapping; the
                    // observer in onCreate relabels the key once the insert lands.
                    viewModel.insertMappedSentence(MappedSentence(key, input.text.toString()))
                }
            }
            .setNegativeButton(getString(R.string.cancel_text), null)
            .setCancelable(false)
            .create()
        // Set before show so the soft keyboard opens together with the dialog.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        dialog.window?.setGravity(Gravity.TOP)
        input.requestFocus()
    }
    // endregion

    // region dictation
    private fun muteBeepSounds() {
        // ADJUST_MUTE exists only from API 23, so older devices skip this step. It mutes the
        // device's notification stream, not just this screen, and a failure is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            (getSystemService(AUDIO_SERVICE) as AudioManager)
                .adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun setRecogniserIntent() {
        // No code, or "empty", means en-US, and the zh entry's display form is sent as plain zh.
        // Any other code is passed on as stored.
        val code = SettingManager.getLanguageCode()
        val language = when (code) {
            null, "empty" -> "en-US"
            "zh (cmn-Hans-CN)" -> "zh"
            else -> code
        }
        // Partial results feed tempResult, and only one final hypothesis is asked for.
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
    }

    /** Starts listening on a fresh recognizer; asks for what is missing first. */
    private fun recognizeTask() {
        // Without a recognition service only the Google app dialog shows and nothing starts.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            showGoogleAppRequiredDialog()
            return
        }
        // Without the record permission this only asks for it; onRequestPermissionsResult calls
        // back in once it is granted.
        if (!hasRecordAudioPermission()) {
            EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_record),
                PERMISSIONS_REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO
            )
            return
        }
        // Drops any previous recognizer so that only one listens. This also clears isRecognizing,
        // which is set again below.
        stopRecognizer()
        speech = SpeechRecognizer.createSpeechRecognizer(this).apply {
            setRecognitionListener(this@AddNoteActivity)
            startListening(recognizerIntent)
        }
        isRecognizing = true
        binding.progressCircular.isIndeterminate = true
        binding.progressCircular.show()
        // The button shows pause while listening; stopRecognizer sets it back to the mic.
        binding.startRecognize.setImageResource(R.drawable.ic_baseline_pause_24)
    }

    private fun stopRecognizer() {
        isRecognizing = false
        // With speech null, the speech?. calls in onEndOfSpeech and onResults do nothing until the
        // next start.
        speech?.destroy()
        speech = null
        // The progress circle and the partial text are hidden along with the session.
        binding.progressCircular.hide()
        binding.tempResult.hide()
        binding.startRecognize.setImageResource(R.drawable.ic_baseline_mic_24)
    }

    private fun showGoogleAppRequiredDialog() {
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setTitle(getString(R.string.pre_require_google))
            .setMessage(getString(R.string.update_google_require))
            .setPositiveButton(getString(R.string.update_text)) { _, _ ->
                val app = "details?id=com.google.android.googlequicksearchbox"
                // A market: link opens the store app; if nothing handles it,
                // ActivityNotFoundException falls back to the web listing of the same app.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$app")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$app")))
                }
            }
            .setCancelable(false)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since RECORD_AUDIO is the only permission asked for; a
        // denial leaves dictation off without a message.
        if (requestCode == PERMISSIONS_REQUEST_RECORD_AUDIO &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            recognizeTask()
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {
        // A new utterance lets onResults through again and brings the progress circle back.
        singleResult = true
        binding.progressCircular.show()
    }

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        speech?.stopListening()
    }

    /** Errors such as silence end a listening session; dictation goes on until stopped. */
    override fun onError(error: Int) {
        Timber.d("recognizer error = %d", error)
        // recognizeTask builds a new recognizer, so an error during dictation loses only the
        // current utterance.
        if (isRecognizing) recognizeTask()
    }

    override fun onPartialResults(partialResults: Bundle?) {
        // Only the top hypothesis is shown, and nothing goes into the note until onResults.
        partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let {
            binding.tempResult.text = it
            binding.tempResult.show()
        }
    }

    override fun onResults(results: Bundle?) {
        // Drops further final results for the same utterance.
        if (!singleResult) return
        singleResult = false
        // A missing or empty result becomes "", which appendResultToNote turns into a line break.
        val result = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull().orEmpty()
        binding.progressCircular.hide()
        binding.tempResult.text = result.trim()
        binding.tempResult.show()
        // Listening restarts on the same recognizer before the text is added, so dictation goes on
        // without a tap.
        speech?.startListening(recognizerIntent)
        appendResultToNote(result)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /**
     * A result after a sentence end or a line break starts with a capital, and is joined by a
     * space unless it follows a line break or is itself punctuation. An empty result adds a line.
     */
    private fun appendResultToNote(result: String) {
        val baseNote = binding.resultNote.text.toString()
        val last = baseNote.lastOrNull()
        val isNewLine = last == '\n' || last == '\r'
        val withCap = last == null || isNewLine || last == '.' || last == '?' || last == '!'
        val newResult = when {
            result.isEmpty() -> "\n"
            withCap -> result.substring(0, 1).uppercase(Locale.getDefault()) + result.substring(1)
            else -> result
        }
        // For example, note "Hi." with result "there" adds " There", a result of "," is added with
        // no space, and on an empty note nothing comes before the result. An empty result after
        // text still gets a space before its line break.
        val separator = if (baseNote.isEmpty() || isNewLine || result in listOf(".", ",", "?", "!")) "" else " "
        // The result stays in tempResult for 200 ms and then moves into the note; the circle comes
        // back only if dictation is still on.
        lifecycleScope.launch {
            delay(200)
            binding.tempResult.hide()
            binding.resultNote.append(separator + newResult)
            if (isRecognizing) binding.progressCircular.show()
        }
    }
    // endregion

    // region dialogs and menu
    private fun showNoteSettingPopup(anchor: View) {
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.note_setting_menu_extend, popup.menu)
        // A note being created has nothing stored to delete.
        popup.menu.removeItem(R.id.delete_note)
        popup.setOnMenuItemClickListener { onNoteSettingItemSelected(it) }
        popup.show()
    }

    /**
     * Every item counts as handled, and copy puts on the clipboard the same title and body text
     * that sharing uses.
     */
    private fun onNoteSettingItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.name_note -> showNameNoteDialog()
            R.id.change_background -> BackgroundSelectionDialogBinding.inflate(layoutInflater).run {
                showSelectionDialog(root, recyclerBackground, BackgroundAdapter(getBackgroundList(), this@AddNoteActivity, this@AddNoteActivity))
            }
            R.id.change_font -> FontSelectionDialogBinding.inflate(layoutInflater).run {
                showSelectionDialog(root, recyclerFont, FontAdapter(getFontList(), this@AddNoteActivity))
            }
            R.id.change_font_size -> showChangeFontSizeDialog()
            R.id.word_count -> showWordCountDialog()
            R.id.switch_language -> showLanguageSelectionDialog()
            R.id.copy -> (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("simple note", getNoteContent()))
        }
        return true
    }

    private fun showSelectionDialog(view: View, list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        // Only the latest dialog is kept in selectionDialog, and each adapter callback dismisses
        // it after handling the click.
        list.adapter = adapter
        selectionDialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(view)
            .setNegativeButton(getString(R.string.cancel_text), null)
            .show()
    }

    private fun showLanguageSelectionDialog() = LanguageSelectionDialogBinding.inflate(layoutInflater).run {
        showSelectionDialog(root, recyclerLanguage, LanguageAdapter(getLanguageCodes(), this@AddNoteActivity))
    }

    override fun onLanguageClick(languageCode: LanguageCode) {
        SettingManager.saveLanguageCode(languageCode.languageCode)
        setLanguageCodeText()
        // The intent is rebuilt before recognizeTask, which listens with recognizerIntent, so a
        // running dictation restarts in the new language.
        setRecogniserIntent()
        selectionDialog?.dismiss()
        if (isRecognizing) recognizeTask()
    }

    override fun onFontClick(fontCode: FontCode) {
        // Stored both as the default for new notes and as this note's font, so the next save picks
        // it up.
        SettingManager.setFontCode(fontCode.id)
        textFont = fontCode.id
        applyNewFont(fontCode)
        selectionDialog?.dismiss()
        Toast.makeText(this, getString(R.string.font_changed), Toast.LENGTH_SHORT).show()
    }

    override fun onBackgroundClick(backgroundCode: BackgroundCode) {
        // Saved as the default and for this note, then applied to the screen and the status bar.
        SettingManager.saveBackgroundColor(backgroundCode.background)
        backgroundColor = backgroundCode.background
        selectionDialog?.dismiss()
        applyNoteStyle()
    }

    private fun showNameNoteDialog() {
        val dialogBinding = NameNoteTitleDialogBinding.inflate(layoutInflater)
        dialogBinding.edtNameNote.setText(binding.noteTitle.text)
        // The title changes only on Done and is stored with the next save.
        val dialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.done)) { _, _ ->
                binding.noteTitle.text = dialogBinding.edtNameNote.text.toString()
            }
            .setNegativeButton(getString(R.string.cancel_text), null)
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        dialogBinding.edtNameNote.requestFocus()
    }

    private fun showChangeFontSizeDialog() {
        val dialogBinding = FontSizeDialogBinding.inflate(layoutInflater)
        // A shared holder gives the slider listener and the OK button the same value. OK stores
        // whatever the holder has at that moment, and Cancel leaves the setting unchanged.
        val fontSize = Ref.FloatRef()
        fontSize.element = SettingManager.getScaleFontSize()
        dialogBinding.slider.value = fontSize.element
        // Shown as a whole percentage, so 100.0 becomes 100%.
        dialogBinding.scaleValue.text = "${fontSize.element.toInt()}%"
        dialogBinding.slider.addOnSliderTouchListener(
            ChangeFontSizeSliderListener(fontSize, dialogBinding.scaleValue)
        )
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.ok_text)) { _, _ ->
                SettingManager.setScaleFontSize(fontSize.element)
                // Reapplied with the current font so the new scale shows at once.
                applyNewFont(getFontList()[textFont])
            }
            .setNegativeButton(getString(R.string.cancel_text), null)
            .show()
    }

    private fun showWordCountDialog() {
        val text = binding.resultNote.text.toString()
        val dialogBinding = WordCountDialogBinding.inflate(layoutInflater)
        // Words are runs of non-space text, so "  a  b " counts 2 and blank text counts 0.
        // Characters are the raw length, spaces and line breaks included.
        dialogBinding.wordCount.text =
            (if (text.isBlank()) 0 else text.trim().split(Regex("\\s+")).size).toString()
        dialogBinding.charactersCount.text = text.length.toString()
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(dialogBinding.root)
            .setNegativeButton(getString(R.string.ok_text), null)
            .show()
    }

    /** "title\nbody", or null when both are empty. */
    private fun getNoteContent(): String? =
        if (binding.noteTitle.text.isNullOrEmpty() && binding.resultNote.text.isNullOrEmpty()) null
        else "${binding.noteTitle.text}\n${binding.resultNote.text}"

    private fun sendTextContent() {
        val content = getNoteContent()
        if (content == null) {
            Toast.makeText(this, getString(R.string.content_is_empty), Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, content).setType("text/plain")
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(intent, null))
    }

    private fun doPrint() {
        // Past the export limit the user is sent to the upgrade screen instead.
        if (AppUtilities.isReachExportPdfLimit()) {
            Toast.makeText(this, getString(R.string.reach_export_pdf), Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, UpgradePremiumActivity::class.java))
            return
        }
        // The PDF screen gets a note built from the screen as it is now, saved or not; with no
        // saved note its id is 0.
        startActivity(Intent(this, PdfGeneratorActivity::class.java).putExtra("EXTRA_NOTE", currentNote(savedNote)))
    }
    // endregion

    // region billing and ads
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Recorded here for querySkuDetails, which loads the subscription only when this
                // is true.
                isSupportSubscription = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    .responseCode == BillingClient.BillingResponseCode.OK
                val subscriptions = querySubscriptionPurchases(billingClient).purchasesList
                // Only the first subscription purchase is looked at. None, or one that no longer
                // renews, clears the subscription flag and calls queryInAppProduct; a renewing one
                // hides the ads.
                if (subscriptions.isNullOrEmpty() || !subscriptions[0].isAutoRenewing) {
                    SettingManager.setIsSubscription(false)
                    queryInAppProduct()
                } else {
                    SettingManager.setIsSubscription(true)
                    hideAds()
                }
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                // No billing to buy with: non-VIP users get ads without the remove-ads button.
                if (!SettingManager.isVipUser()) {
                    showAds()
                    binding.removeAds.hide()
                }
            }
            else -> logEvent("billingUnknown", AddNoteActivity::class.java.simpleName)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects right away with this activity as listener, so the setup step runs again once
        // the connection succeeds.
        billingClient.startConnection(this)
    }

    /** Loads the one-time product and, where supported, the subscription into mSkuDetails. */
    fun querySkuDetails() {
        lifecycleScope.launch {
            querySkuDetailsIap(
                SkuDetailsParams.newBuilder().setSkusList(listOf("one_time")).setType(BillingClient.SkuType.INAPP)
            )
            // Runs after the one-time query in the same coroutine; before billing setup this is
            // false, so only the one-time product is asked for.
            if (isSupportSubscription) {
                querySkuDetailsSubscription(
                    SkuDetailsParams.newBuilder().setSkusList(listOf("one_month_new")).setType(BillingClient.SkuType.SUBS)
                )
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases and other states are ignored here.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // A renewing purchase counts as the subscription, any other as the one-time VIP purchase.
        if (purchase.isAutoRenewing) SettingManager.setIsSubscription(true) else SettingManager.setUserVip(true)
        hideAds()
        // Play Billing expects every purchase to be acknowledged, and here the result is only
        // logged.
        if (!purchase.isAcknowledged) {
            lifecycleScope.launch {
                val result = ackPurchaseResult(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                )
                Timber.d("acknowledge purchase = %d", result.responseCode)
            }
        }
    }

    /** The one-time product and the subscription, whichever loaded, as two choices. */
    private fun showUpgradeVipDialog() {
        // Of each product type, only the first one found is offered.
        val inApp = mSkuDetails.firstOrNull { it.type == BillingClient.SkuType.INAPP }
        val subscription = mSkuDetails.firstOrNull { it.type == BillingClient.SkuType.SUBS }
        val extended = SettingManager.isUsingNewUpgradeVipDialog() == true
        val extendedBinding = if (extended) UpgradeVipDialogExtendedBinding.inflate(layoutInflater) else null
        val plainBinding = if (extended) null else UpgradeVipDialogBinding.inflate(layoutInflater)
        val radioOne = extendedBinding?.radioOne ?: plainBinding!!.radioOne
        val radioSubscribe = extendedBinding?.radioSubscribe ?: plainBinding!!.radioSubscribe
        val bidi = BidiFormatter.getInstance()
        inApp?.let {
            radioOne.text = getString(R.string.one_time_purchase_placeholder, bidi.unicodeWrap(it.price))
        } ?: radioOne.hide()
        subscription?.let {
            radioSubscribe.text = getString(R.string.subscription_purchase_placeholder, bidi.unicodeWrap(it.price))
        } ?: radioSubscribe.hide()
        (if (inApp != null) radioOne else radioSubscribe).isChecked = true
        // The one-time option is preselected when it loaded, else the subscription. Buying takes
        // whichever option is checked; if neither product loaded, sku is null and no purchase flow
        // starts.
        val buy = {
            val sku = if (radioOne.isChecked) inApp else subscription
            sku?.let { billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(it).build()) }
        }

        // Ads stay hidden while the dialog is open and come back on any dismissal, including after
        // Upgrade.
        hideAds()
        val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
            .setView(extendedBinding?.root ?: plainBinding!!.root)
            .setCancelable(false)
            .setOnDismissListener { showAds() }
        // The plain layout uses the dialog's own buttons; the extended layout has its own, which
        // are wired after show.
        if (!extended) {
            builder.setPositiveButton(getString(R.string.upgrade)) { _, _ -> buy() }
                .setNegativeButton(getString(R.string.cancel_text), null)
        }
        val dialog = builder.show()
        extendedBinding?.cancelButton?.setOnClickListener { dialog.dismiss() }
        // Dismissing first brings the ads back through the dismiss listener before the purchase
        // flow opens.
        extendedBinding?.upgradeButton?.setOnClickListener { dialog.dismiss(); buy() }
    }

    /**
     * The banner container and the remove-ads button are shown together, and hideAds hides both.
     */
    fun showAds() {
        binding.adViewContainer.show()
        binding.removeAds.show()
    }

    fun hideAds() {
        binding.adViewContainer.hide()
        binding.removeAds.hide()
    }

    private fun initAndDisplayAds() {
        MobileAds.initialize(this) {}
        val banner = AdView(this)
        adView = banner
        binding.adViewContainer.addView(banner)
        // The banner's width is known once the container is laid out.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            // The listener stays registered, so this flag limits loading to the first layout and
            // later layouts do nothing.
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                banner.adUnitId = "YOUR_AD_UNIT_ID"
                banner.setAdSize(getAdSize())
                banner.loadAd(AdRequest.Builder().build())
            }
        }
    }

    private fun getAdSize(): AdSize {
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(outMetrics)
        // The container's width in pixels, or the screen's width before layout, divided by density
        // gives dp: 1080 px at density 2.75 gives 392 dp.
        val widthPixels = binding.adViewContainer.width.toFloat().takeIf { it > 0f } ?: outMetrics.widthPixels.toFloat()
        // The adaptive banner's height is chosen for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (widthPixels / outMetrics.density).toInt())
    }
    // endregion
}
