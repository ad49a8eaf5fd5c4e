/*
 * Turns one note, passed in through the launching Intent, into a PDF and lets the user share or
 * print the saved file. onCreate reads the note, counts the export for users who are neither VIP
 * nor subscribed, gets the print service and asks the base class to create the PDF. The note field
 * is the shared state that the header and body overrides read: the header shows the note's title
 * and the body shows its content cut into word-bounded chunks. onPrintFile needs printManager,
 * which onCreate sets only when a note was supplied. onShareFile and onPrintFile each log an
 * analytics event before handing the file on.
 */
package com.jalbebex.voicenotes.generate_pdf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbebex.itextpdf.activity.PDFCreatorActivity;
import com.jalbebex.itextpdf.utils.PDFUtil;
import com.jalbebex.itextpdf.views.PDFBody;
import com.jalbebex.itextpdf.views.PDFHeaderView;
import com.jalbebex.itextpdf.views.basic.PDFHorizontalView;
import com.jalbebex.itextpdf.views.basic.PDFLineSeparatorView;
import com.jalbebex.itextpdf.views.basic.PDFTextView;
import com.jalbebex.voicenotes.R;
import com.jalbebex.voicenotes.data.entities.Note;
import com.jalbebex.voicenotes.utilities.AppUtilities;
import com.jalbebex.voicenotes.utilities.SettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfGeneratorActivity extends PDFCreatorActivity {

    private PrintManager printManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Note noteForExportingPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteForExportingPdf = getIntent().getParcelableExtra("EXTRA_NOTE");
        // The counter is raised before the null check, so a launch without a note still counts as
        // an export.
        if (!SettingManager.Companion.isVipUser() && !SettingManager.Companion.isSubscription()) {
            SettingManager.Companion.setExportPdfTime(SettingManager.Companion.getExportPdfTime() + 1);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Without a note, nothing is built and printManager stays null.
        if (noteForExportingPdf == null) return;
        printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        // The name is "JalbeBex_" plus the current millisecond clock, so the name changes with
        // each launch.
        createPDF("JalbeBex_" + System.currentTimeMillis(), new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {
            }

            @Override
            public void pdfGenerationFailure(Exception exception) {

            }
        });
    }

    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());
        PDFHorizontalView headerContainer = new PDFHorizontalView(getApplicationContext());

        PDFTextView pdfNoteTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H11);
        SpannableString title = null;
        // A null or empty title both become an empty SpannableString, so the span below covers the
        // valid range 0 to 0.
        if (noteForExportingPdf.getNote_title() != null && !noteForExportingPdf.getNote_title().isEmpty())
            title = new SpannableString(noteForExportingPdf.getNote_title());
        else title = new SpannableString("");

        title.setSpan(new ForegroundColorSpan(Color.DKGRAY),
                0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pdfNoteTitle.setText(title);
        // Width 0 with weight 1 makes the title take all the remaining width of the horizontal
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        pdfNoteTitle.setLayout(params);
        pdfNoteTitle.getView().setGravity(Gravity.START);
        Typeface titleTypeface = AppUtilities.getCurrentTypeface(noteForExportingPdf.getNote_font());
        pdfNoteTitle.getView().setTypeface(titleTypeface, Typeface.BOLD);
        headerContainer.addView(pdfNoteTitle);

        headerView.addView(headerContainer);
        return headerView;
    }

    @Override
    protected PDFBody getBodyViews() {
        PDFBody pdfBody = new PDFBody();

        // Six white separators add blank space at the top, before the content.
        for (int i = 0; i < 6; i++) {
            PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext());
            lineSeparatorView.setBackgroundColor(Color.WHITE);
            pdfBody.addView(lineSeparatorView);
        }

        // Each chunk becomes its own text view, in the note's font.
        List<String> noteContentList = getBodyContents(noteForExportingPdf.getNote_content());

        for (int i = 0; i < noteContentList.size(); i++) {
            PDFTextView pdfNoteContent = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H11);
            pdfNoteContent.setText(noteContentList.get(i));
            Typeface contentTypeface = AppUtilities.getCurrentTypeface(noteForExportingPdf.getNote_font());
            pdfNoteContent.getView().setTypeface(contentTypeface);
            pdfBody.addView(pdfNoteContent);

            // Three white separators after each chunk act as spacing between paragraphs.
            for (int j = 0; j < 3; j++) {
                PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext());
                lineSeparatorView.setBackgroundColor(Color.WHITE);
                pdfBody.addView(lineSeparatorView);
            }
        }
        return pdfBody;

    }

    // Splits the text into chunks of at most 1300 characters, breaking at whitespace.
    private List<String> getBodyContents(String text) {
        List<String> textList = new ArrayList<>();
        int maxChunkLength = 1300;
        // \G makes each match start where the previous one ended, and \s* skips whitespace between
        // chunks. The group takes up to 1300 characters greedily and then backs off until
        // whitespace or the end follows. With a limit of 5, "aaa bbb" gives "aaa" then "bbb".
        // DOTALL lets a chunk span line breaks. Empty text gives an empty list.
        String regex = "\\G\\s*(.{1," + maxChunkLength + "})(?=\\s|$)";
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        while (m.find()) {
            textList.add(m.group(1));
        }
        return textList;
    }

    @Override
    protected void onShareFile(File savedPDFFile) {
        trackEvent("sharePdfFile");
        // The authority string must match a FileProvider registered for the app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(PdfGeneratorActivity.this, "com.jalbebex.voicenotes", savedPDFFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The type is a wildcard, and EXTRA_MIME_TYPES narrows the suggested receivers to images
        // and PDFs.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    protected void onPrintFile(File savedPDFFile) {
        trackEvent("printPdfFile");
        String jobName = getString(R.string.app_name) + " Document";
        // The adapter streams the saved file unchanged to the print service.
        PDFPrintDocumentAdapter adapter = new PDFPrintDocumentAdapter(this, savedPDFFile.getName(), savedPDFFile.getPath());
        // Relies on printManager being set in onCreate, which only happens when a note was
        // supplied.
        printManager.print(jobName, adapter, null);
    }

    @Override
    protected void onBackButtonPress() {
        finish();
    }

    /**
     * Sends the event name with context: the screen, the device locale, the chosen language, font
     * and background, the device model and a fixed version number of 41.
     */
    private void trackEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", PdfGeneratorActivity.class.getSimpleName());
        bundle.putString("languageTag", Locale.getDefault().toLanguageTag());
        bundle.putString("selectLanguage", SettingManager.Companion.getLanguageCode());
        bundle.putInt("selectFont", SettingManager.Companion.getFontCode());
        bundle.putString("selectBackground", SettingManager.Companion.getBackgroundColor());
        bundle.putString("model", Build.MODEL);
        bundle.putInt("version", 41);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
