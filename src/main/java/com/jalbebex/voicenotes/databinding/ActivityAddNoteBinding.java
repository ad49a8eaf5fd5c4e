/*
 * Wraps the views of the activity_add_note layout in typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by id, wraps the custom keyboard child in its own binding and
 * passes everything to the private constructor. A missing child stops bind with a
 * NullPointerException naming the absent id, so an instance exists only when every field is
 * filled. getRoot returns the top ConstraintLayout for use as the screen's content view.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalbebex.voicenotes.R;

public final class ActivityAddNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same ConstraintLayout here and in the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnPrint;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final CustomKeyboardBinding customKeyboard;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView languageCode;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView removeAds;

  @NonNull
  public final EditText resultNote;

  /**
   * Holds the same object as rootView_, because bind passes the one cast root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton startRecognize;

  @NonNull
  public final TextView tempResult;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAddNoteBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton backButton,
      @NonNull ImageButton btnMore, @NonNull ImageButton btnPrint, @NonNull ImageButton btnSend,
      @NonNull TextView currentTime, @NonNull CustomKeyboardBinding customKeyboard,
      @NonNull ImageView flag, @NonNull TextView languageCode, @NonNull TextView noteTitle,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressCircular,
      @NonNull View progressView, @NonNull TextView removeAds, @NonNull EditText resultNote,
      @NonNull ConstraintLayout rootView, @NonNull FloatingActionButton startRecognize,
      @NonNull TextView tempResult) {
    this.rootView_ = rootView_;
    this.adViewContainer = adViewContainer;
    this.backButton = backButton;
    this.btnMore = btnMore;
    this.btnPrint = btnPrint;
    this.btnSend = btnSend;
    this.currentTime = currentTime;
    this.customKeyboard = customKeyboard;
    this.flag = flag;
    this.languageCode = languageCode;
    this.noteTitle = noteTitle;
    this.progressBar = progressBar;
    this.progressCircular = progressCircular;
    this.progressView = progressView;
    this.removeAds = removeAds;
    this.resultNote = resultNote;
    this.rootView = rootView;
    this.startRecognize = startRecognize;
    this.tempResult = tempResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes a null parent and does not attach, so the returned root stands alone until the caller
   * places it.
   */
  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because inflate returns the parent when it
   * attaches, and bind needs the layout's own root. addView then attaches when asked, so a true
   * attachToParent with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first one missing, so only that id is
   * named in the error even if later ones are also absent.
   */
  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error code
    // after it, with id still holding the failed lookup.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_print;
      ImageButton btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.custom_keyboard;
      View customKeyboard = rootView.findViewById(id);
      if (customKeyboard == null) {
        break missingId;
      }
      // The keyboard child is passed to CustomKeyboardBinding.bind, so the field exposes that
      // nested layout's own binding rather than a plain view.
      CustomKeyboardBinding binding_customKeyboard = CustomKeyboardBinding.bind(customKeyboard);

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.language_code;
      TextView languageCode = rootView.findViewById(id);
      if (languageCode == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      TextView removeAds = rootView.findViewById(id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.result_note;
      EditText resultNote = rootView.findViewById(id);
      if (resultNote == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this unchecked cast,
      // before the start_recognize and temp_result lookups run.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.start_recognize;
      FloatingActionButton startRecognize = rootView.findViewById(id);
      if (startRecognize == null) {
        break missingId;
      }

      id = R.id.temp_result;
      TextView tempResult = rootView.findViewById(id);
      if (tempResult == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several views share a type, such
      // as the three ImageButtons, so a swap would still compile but bind the wrong views.
      return new ActivityAddNoteBinding((ConstraintLayout) rootView, adViewContainer, backButton,
          btnMore, btnPrint, btnSend, currentTime, binding_customKeyboard, flag, languageCode,
          noteTitle, progressBar, progressCircular, progressView, removeAds, resultNote,
          rootView_, startRecognize, tempResult);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // back button is reported with a name ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
