/*
 * Holds typed references to the views of the bottom_note_setting layout: four ImageButtons, four
 * TextViews and one plain View under a ConstraintLayout root. Callers get an instance only through
 * inflate or bind. inflate builds the view tree from R.layout.bottom_note_setting and hands the
 * root to bind. bind looks up each required id in a fixed order and either returns a fully filled
 * binding or throws. Every field is final and points into that same view tree, so the binding is
 * only as valid as the views it wraps.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class BottomNoteSettingBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot; bind casts the given view to ConstraintLayout, so
   * any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final View centerSign;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageButton printExportPdfButton;

  @NonNull
  public final TextView printExportPdfTitle;

  @NonNull
  public final TextView sendText;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private BottomNoteSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCopy, @NonNull ImageButton btnDelete, @NonNull ImageButton btnSend,
      @NonNull View centerSign, @NonNull TextView copyText, @NonNull TextView deleteText,
      @NonNull ImageButton printExportPdfButton, @NonNull TextView printExportPdfTitle,
      @NonNull TextView sendText) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.centerSign = centerSign;
    this.copyText = copyText;
    this.deleteText = deleteText;
    this.printExportPdfButton = printExportPdfButton;
    this.printExportPdfTitle = printExportPdfTitle;
    this.sendText = sendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params, and
    // attaching is done by hand just below. A true attachToParent with a null parent therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.bottom_note_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNoteSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup returns null and the block is left, id still
    // holds the view that was not found.
    int id;
    // A break skips the return and falls through to the throw; only a full run of non-null lookups
    // reaches the constructor.
    missingId: {
      id = R.id.btn_copy;
      ImageButton btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.center_sign;
      View centerSign = rootView.findViewById(id);
      if (centerSign == null) {
        break missingId;
      }

      id = R.id.copy_text;
      TextView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.print_export_pdf_button;
      ImageButton printExportPdfButton = rootView.findViewById(id);
      if (printExportPdfButton == null) {
        break missingId;
      }

      id = R.id.print_export_pdf_title;
      TextView printExportPdfTitle = rootView.findViewById(id);
      if (printExportPdfTitle == null) {
        break missingId;
      }

      id = R.id.send_text;
      TextView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      return new BottomNoteSettingBinding((ConstraintLayout) rootView, btnCopy, btnDelete, btnSend,
          centerSign, copyText, deleteText, printExportPdfButton, printExportPdfTitle, sendText);
    }
    // Turns the failing id into its resource name in package:id/name form, for example ending in
    // id/send_text when that view is absent. If several views are missing, only the first in
    // lookup order is reported, btn_copy first and send_text last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
