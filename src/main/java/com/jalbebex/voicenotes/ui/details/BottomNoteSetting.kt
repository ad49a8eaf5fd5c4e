/*
 * Shows a bottom sheet of actions for one note: delete, copy to the clipboard, share as plain
 * text, and print or export as PDF. newInstance stores the note as a Parcelable argument, and
 * onViewCreated reads it into _note, which every action then uses. Each action is wired to both an
 * icon and a label, and each one closes the sheet. Delete first asks for confirmation, removes the
 * note through the injected NoteDetailViewModel and broadcasts ACTION_DELETE. Export broadcasts
 * the note to the app's own package, and onDestroy always broadcasts ACTION_DISMISS_BOTTOM_SETTING
 * so listeners learn the sheet is gone.
 */
package com.jalbebex.voicenotes.ui.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.BottomNoteSettingBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.utilities.ACTION_DELETE
import com.jalbebex.voicenotes.utilities.ACTION_DISMISS_BOTTOM_SETTING
import com.jalbebex.voicenotes.utilities.ACTION_PRINT_EXPORT_PDF
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager

import timber.log.Timber

import java.util.Locale

import javax.inject.Inject

class BottomNoteSetting : BottomSheetDialogFragment(), Injectable {



    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomNoteSettingBinding

    /**
     * Filled by dependency injection through the Injectable marker; it must be set before the
     * delete confirmation runs.
     */
    @Inject
    lateinit var viewModel: NoteDetailViewModel

    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    /**
     * Stays null until onViewCreated, and the actions check for null rather than assume a note.
     */
    private var _note: Note? = null

    companion object {
        /**
         * The "note" key must match the key onViewCreated reads back; otherwise _note ends up
         * null.
         */
        fun newInstance(note: Note) =
            BottomNoteSetting().apply {
                arguments = Bundle().apply {
                    putParcelable("note", note)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it belongs in onCreate rather
        // than in a later callback.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = BottomNoteSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this darkens the status bar icons; plain assignment replaces any
            // other system UI flags already set.
            dialog?.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // requireArguments throws if the fragment was created without arguments, so it must be
        // built through newInstance.
        _note = requireArguments().getParcelable("note")

        setOnClickListeners()
    }

    private fun setOnClickListeners() {

        binding.btnDelete.setOnClickListener {
            showDeleteNoteConfirmationDialog()
        }

        binding.deleteText.setOnClickListener {
            showDeleteNoteConfirmationDialog()
        }

        binding.copyText.setOnClickListener {
            copyNote()
        }

        binding.btnCopy.setOnClickListener {
            copyNote()
        }

        binding.sendText.setOnClickListener {
            sendTextContent()
        }

        binding.btnSend.setOnClickListener {
            sendTextContent()
        }

        binding.printExportPdfTitle.setOnClickListener {
            printExportPdf(_note)
        }

        binding.printExportPdfButton.setOnClickListener {
            printExportPdf(_note)
        }
    }

    /**
     * With a null note the event is still logged and the sheet still closes, but no broadcast is
     * sent; setPackage keeps the broadcast inside this app.
     */
    private fun printExportPdf(note: Note?) {

        logEvent("exportToPdfFile", BottomNoteSetting::class.java.simpleName)

        if (note != null) {
            val intent = Intent()
            intent.action = ACTION_PRINT_EXPORT_PDF
            intent.setPackage(requireContext().packageName)
            intent.putExtra("EXTRA_NOTE", note)

            requireContext().sendBroadcast(intent)
        }

        dismiss()

    }

    /**
     * The version is fixed at 41, and installs via Amazon get a suffix on the event name, so
     * "makeACopy" is logged as "makeACopy_amazon".
     */
    private fun logEvent(eventName: String, screenName: String){

        val bundle = Bundle()
        bundle.putString("screen", screenName)
        bundle.putString("languageTag", Locale.getDefault().toLanguageTag())
        bundle.putString("selectLanguage", SettingManager.getLanguageCode())
        bundle.putInt("selectFont", SettingManager.getFontCode())
        bundle.putString("selectBackground", SettingManager.getBackgroundColor())
        bundle.putString("model", Build.MODEL)
        bundle.putInt("version", 41)

        if (GooglePlayUtils.isInstalledViaAmazon(context)) {
            firebaseAnalytics.logEvent("${eventName}_amazon", bundle)
        } else {
            firebaseAnalytics.logEvent(eventName, bundle)
        }

    }

    /**
     * The label "simple note" is the clip's description; the text comes from getNoteContent, so a
     * null note copies an empty string.
     */
    private fun copyNote() {

        logEvent("makeACopy", BottomNoteSetting::class.java.simpleName)

        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipLabel = "simple note"

        val textToPaste = getNoteContent()
        val clipData = ClipData.newPlainText(clipLabel, textToPaste)

        clipboard.setPrimaryClip(clipData)

        dismiss()

    }

    private fun showDeleteNoteConfirmationDialog() {

        // requireContext and getString throw when the fragment is detached, so in that case only
        // the "fragmentNotAdded" event is logged and no dialog appears.
        if(isAdded) {
            val builder = MaterialAlertDialogBuilder(
                requireContext(),
                R.style.MyThemeOverlayAlertDialog
            )

            builder.setTitle(this.getString(R.string.delete_note_title))
            builder.setMessage(this.getString(R.string.delete_note_inform_msg))

            // The note is deleted only if _note is non-null, but both dialogs close and
            // ACTION_DELETE is broadcast either way.
            builder.setPositiveButton(this.getString(R.string.yes_delete)) { dialog, which ->
                _note?.let { it1 ->
                    viewModel.deleteNote(it1)
                    Toast.makeText(requireContext(), this.getString(R.string.note_deleted), Toast.LENGTH_SHORT).show()
                }

                dialog.dismiss()
                // Both the confirmation dialog and the sheet close; sendDeleteNoteBroadcast runs
                // after dismiss, and requireContext still works because dismissal finishes
                // asynchronously.
                dismiss()

                sendDeleteNoteBroadcast()
            }

            // Cancelling closes the sheet as well as the dialog, and nothing is deleted or
            // broadcast.
            builder.setNegativeButton(this.getString(R.string.no_cancel)) { dialog, which ->
                dialog.dismiss()
                dismiss()
            }

            val dialog: AlertDialog = builder.create()
            dialog.show()
        }else{
            logEvent("fragmentNotAdded", BottomNoteSetting::class.java.simpleName)
        }
    }

    private fun sendDeleteNoteBroadcast() {

        val intent = Intent()
        intent.action = ACTION_DELETE
        requireContext().sendBroadcast(intent)

    }

    /**
     * The sheet closes before the chooser opens; the chooser has no title because null is passed.
     */
    private fun sendTextContent() {

        dismiss()

        logEvent("shareNote2", BottomNoteSetting::class.java.simpleName)

        val shareIntent = Intent()
        shareIntent.run {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, getNoteContent())
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * A title is followed by a newline only when it is non-empty: title "Shop" and content "Milk"
     * give "Shop\nMilk", an empty title gives "Milk", and a null note gives "".
     */
    private fun getNoteContent(): String {

        var content = ""
        _note?.let {
            if (it.note_title.isNotEmpty()) {
                content = it.note_title + "\n"
            }
        }

        _note?.let {
            if (it.note_content.isNotEmpty()) {
                content += it.note_content
            }
        }

        return content

    }

    /**
     * The fragment is still attached during onDestroy, so requireContext in sendDismissEvent
     * succeeds there.
     */
    override fun onDestroy() {
        super.onDestroy()

        Timber.d("onDestroy")

        sendDismissEvent()
    }

    private fun sendDismissEvent() {
        val intent = Intent()
        intent.action = ACTION_DISMISS_BOTTOM_SETTING
        requireContext().sendBroadcast(intent)

    }
}
