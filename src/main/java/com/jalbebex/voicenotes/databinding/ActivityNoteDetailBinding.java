/*
 * Wraps the views of the activity_note_detail layout in typed final fields. Either inflate
 * overload builds the tree and passes it to bind. bind resolves each required child by id in a
 * fixed order, wraps the custom keyboard child in a CustomKeyboardBinding and hands all of them to
 * the private constructor. The first absent id ends bind with a NullPointerException naming it, so
 * an instance exists only with every field set.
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

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same ConstraintLayout that the public rootView field holds.
   */
  @NonNull
  private final ConstraintLayout root;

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
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView removeAds;

  @NonNull
  public final EditText resultNote;

  /**
   * Filled from the local rootView_ in bind, which is the cast root, so this field and root refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton startRecognize;

  @NonNull
  public final TextView tempResult;

  /**
   * Private so that every instance comes out of bind with all lookups done.
   */
  private ActivityNoteDetailBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton backButton,
      @NonNull ImageButton btnMore, @NonNull ImageButton btnPrint, @NonNull ImageButton btnSend,
      @NonNull TextView currentTime, @NonNull CustomKeyboardBinding customKeyboard,
      @NonNull ImageView flag, @NonNull TextView languageCode, @NonNull TextView noteTitle,
      @NonNull ProgressBar progressCircular, @NonNull TextView removeAds,
      @NonNull EditText resultNote, @NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton startRecognize, @NonNull TextView tempResult) {
    this.root = root;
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
    this.progressCircular = progressCircular;
    this.removeAds = removeAds;
    this.resultNote = resultNote;
    this.rootView = rootView;
    this.startRecognize = startRecognize;
    this.tempResult = tempResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root stands alone until the caller
    // adds it somewhere, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because inflate returns the parent when it attaches and bind needs
    // the layout's own root. addView does the attaching when asked, so attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from ad_view_container to temp_result and stop at the first one missing, so the
   * error names only that id even if later ones are also gone.
   */
  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup, skipping the return and reaching
    // the throw below.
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
      // The found keyboard view is handed to CustomKeyboardBinding.bind, and the resulting nested
      // binding is what the customKeyboard field stores.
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

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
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

      // At this unchecked cast, a root that is not a ConstraintLayout throws ClassCastException
      // before start_recognize and temp_result are looked up.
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

      // Arguments follow the constructor's parameter order; several share a type, such as the
      // three ImageButtons, so a misordering would compile and bind the wrong views.
      return new ActivityNoteDetailBinding((ConstraintLayout) rootView, adViewContainer,
          backButton, btnMore, btnPrint, btnSend, currentTime, binding_customKeyboard, flag,
          languageCode, noteTitle, progressCircular, removeAds, resultNote, rootView_,
          startRecognize, tempResult);
    }
    // The numeric id becomes its full resource name, of the form package:id/entry, so a missing
    // flag view is reported with a name ending in id/flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
