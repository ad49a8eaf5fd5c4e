/*
 * Builds its screen in code, with a row of back, share and print buttons above a scrolling gray
 * column of page previews. When a subclass calls createPDF, the header and body views are paged,
 * and each page is drawn both into a PdfDocument page and into a preview bitmap that is added to
 * that column. After the file is written, it is stored in savedPDFFile and share and print are
 * enabled; those buttons hand the file to the subclass hooks. createPDF relies on the buttons and
 * previewLayout, so onCreate must have run first.
 */
package com.jalbebex.itextpdf.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbebex.itextpdf.utils.PDFUtil;
import com.jalbebex.itextpdf.views.PDFBody;
import com.jalbebex.itextpdf.views.PDFHeaderView;
import com.jalbebex.itextpdf.views.PDFView;
import com.jalbebex.voicenotes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Lays the subclass's header and body views out on A4 pages, writes them with PdfDocument into a
 * file in the app's files, and shows the pages with back, share and print buttons.
 */
public abstract class PDFCreatorActivity extends AppCompatActivity {

    // A4 and its margin in points, the unit of a PDF page.
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    /**
     * Body views are measured 595 - 2 * 36 = 523 points wide, and body content must end by 842 -
     * 36 = 806 points from the top.
     */
    private static final int MARGIN = 36;

    private LinearLayout previewLayout;
    private Button shareButton;
    private Button printButton;
    /**
     * Stays null until createPDF succeeds. The share and print listeners read it at click time, so
     * after a second export they pass the newer file.
     */
    private File savedPDFFile;

    /**
     * Called once per page with a 0-based index, so a subclass can vary the header by page. Its
     * view is drawn starting at the top margin.
     */
    protected abstract PDFHeaderView getHeaderView(int pageIndex);

    /**
     * Called once per createPDF. Its child list is walked in order and split across pages.
     */
    protected abstract PDFBody getBodyViews();

    protected abstract void onShareFile(File savedPDFFile);

    protected abstract void onPrintFile(File savedPDFFile);

    protected abstract void onBackButtonPress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        addButton(buttons, R.string.back).setOnClickListener(v -> onBackButtonPress());
        shareButton = addButton(buttons, R.string.share);
        shareButton.setOnClickListener(v -> onShareFile(savedPDFFile));
        printButton = addButton(buttons, R.string.print);
        printButton.setOnClickListener(v -> onPrintFile(savedPDFFile));
        // Share and print wait for the file.
        shareButton.setEnabled(false);
        printButton.setEnabled(false);

        previewLayout = new LinearLayout(this);
        previewLayout.setOrientation(LinearLayout.VERTICAL);
        previewLayout.setBackgroundColor(Color.LTGRAY);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(previewLayout);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        // A height of 0 with weight 1 makes the scroll view fill all the space left below the
        // button row.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button addButton(LinearLayout parent, int text) {
        Button button = new Button(this);
        button.setText(text);
        // Width 0 with weight 1 gives each of the three buttons an equal share of the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Writes the header and body views into fileName.pdf in the app's files. A body view that
     * does not fit below the previous one starts a new page, unless it is the first on its page.
     */
    protected void createPDF(String fileName, PDFUtil.PDFUtilListener listener) {
        PdfDocument document = new PdfDocument();
        try {
            List<PDFView> body = getBodyViews().getChildViews();
            int next = 0;
            // The pageIndex == 0 test yields one page with only the header when the body is empty.
            // After that, pages are added while body views remain.
            for (int pageIndex = 0; pageIndex == 0 || next < body.size(); pageIndex++) {
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIndex + 1).create());
                // The bitmap uses one pixel per point, so the preview has the same geometry as the
                // PDF page.
                Bitmap preview = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
                preview.eraseColor(Color.WHITE);
                // Every view is drawn onto both canvases, so the preview matches the PDF page
                // exactly.
                Canvas[] canvases = {page.getCanvas(), new Canvas(preview)};
                int top = draw(getHeaderView(pageIndex).getView(), MARGIN, canvases);
                // first marks where this page began; next carries across pages, so the following
                // page resumes at the first view that did not fit.
                for (int first = next; next < body.size(); next++) {
                    View view = body.get(next).getView();
                    // For example, with top at 700 and a 120-point view, 820 > 806, so the loop
                    // breaks and the view opens the next page. The first view on a page is drawn
                    // whatever its height, so each page takes at least one view and the loop ends.
                    if (next > first && top + measure(view) > PAGE_HEIGHT - MARGIN) break;
                    top = draw(view, top, canvases);
                }
                // PdfDocument allows one open page at a time, so this must come before the next
                // startPage.
                document.finishPage(page);
                addPreview(preview);
            }
            // FileOutputStream truncates any existing file with this name, so a repeat export
            // replaces it.
            File file = new File(getFilesDir(), fileName + ".pdf");
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            document.close();
            // The file is recorded and the buttons enabled only after writeTo returned without an
            // exception.
            savedPDFFile = file;
            shareButton.setEnabled(true);
            printButton.setEnabled(true);
            listener.pdfGenerationSuccess(file);
        } catch (Exception exception) {
            // Any exception from layout, drawing or writing lands here, and the buttons keep their
            // previous state.
            listener.pdfGenerationFailure(exception);
        }
    }

    /**
     * The width is fixed to the content width and the height is unconstrained, so the result is
     * the view's natural height at 523 points wide.
     */
    private static int measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH - 2 * MARGIN, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    // Draws the view at the left margin and the given top on each canvas; returns its bottom.
    private static int draw(View view, int top, Canvas... canvases) {
        int height = measure(view);
        // The view is laid out at the origin; its place on the page comes from the canvas
        // translation in the loop below.
        view.layout(0, 0, view.getMeasuredWidth(), height);
        for (Canvas canvas : canvases) {
            // save and restore undo the translation, so it does not add up across views drawn on
            // the same canvas.
            canvas.save();
            canvas.translate(MARGIN, top);
            view.draw(canvas);
            canvas.restore();
        }
        return top + height;
    }

    private void addPreview(Bitmap page) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // There is no bottom padding, so each page is separated from the one above by a 16-pixel
        // gray gap.
        imageView.setPadding(16, 16, 16, 0);
        imageView.setImageBitmap(page);
        previewLayout.addView(imageView);
    }
}
