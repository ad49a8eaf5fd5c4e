/*
 * Holds direct references to ten child views of the search-note layout, whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. Bind looks up each required child by id in a fixed order and
 * builds the binding only when all are found. The first absent id stops the lookups and raises a
 * NullPointerException naming that id's resource.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class ActivitySearchNoteBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as the public rootView field, since both come
   * from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageButton backIcon;

  @NonNull
  public final ImageButton btnClearTextInput;

  @NonNull
  public final ConstraintLayout generateAudioIndicator;

  @NonNull
  public final ProgressBar generateAudioProgress;

  @NonNull
  public final TextView generateAudioText;

  @NonNull
  public final TextView noResultFound;

  @NonNull
  public final RecyclerView recyclerNotes;

  /**
   * Public alias for the root layout, set from the view passed to bind rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchNote;

  @NonNull
  public final View toolbarBackground;

  private ActivitySearchNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backIcon, @NonNull ImageButton btnClearTextInput,
      @NonNull ConstraintLayout generateAudioIndicator, @NonNull ProgressBar generateAudioProgress,
      @NonNull TextView generateAudioText, @NonNull TextView noResultFound,
      @NonNull RecyclerView recyclerNotes, @NonNull ConstraintLayout rootView2,
      @NonNull EditText searchNote, @NonNull View toolbarBackground) {
    this.rootView_ = rootView;
    this.backIcon = backIcon;
    this.btnClearTextInput = btnClearTextInput;
    this.generateAudioIndicator = generateAudioIndicator;
    this.generateAudioProgress = generateAudioProgress;
    this.generateAudioText = generateAudioText;
    this.noResultFound = noResultFound;
    this.recyclerNotes = recyclerNotes;
    this.rootView = rootView2;
    this.searchNote = searchNote;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySearchNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by the step below, which is why false is fixed here.
    View root = inflater.inflate(R.layout.activity_search_note, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Each check sets id before its lookup, so a break always reports the view that was just
    // searched for. Each lookup searches rootView and its descendants.
    missingId: {
      id = R.id.back_icon;
      ImageButton backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btnClearTextInput;
      ImageButton btnClearTextInput = rootView.findViewById(id);
      if (btnClearTextInput == null) {
        break missingId;
      }

      id = R.id.generate_audio_indicator;
      ConstraintLayout generateAudioIndicator = rootView.findViewById(id);
      if (generateAudioIndicator == null) {
        break missingId;
      }

      id = R.id.generate_audio_progress;
      ProgressBar generateAudioProgress = rootView.findViewById(id);
      if (generateAudioProgress == null) {
        break missingId;
      }

      id = R.id.generate_audio_text;
      TextView generateAudioText = rootView.findViewById(id);
      if (generateAudioText == null) {
        break missingId;
      }

      id = R.id.no_result_found;
      TextView noResultFound = rootView.findViewById(id);
      if (noResultFound == null) {
        break missingId;
      }

      id = R.id.recycler_notes;
      RecyclerView recyclerNotes = rootView.findViewById(id);
      if (recyclerNotes == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before searchNote and toolbarBackground are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.search_note;
      EditText searchNote = rootView.findViewById(id);
      if (searchNote == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = rootView.findViewById(id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new ActivitySearchNoteBinding((ConstraintLayout) rootView, backIcon,
          btnClearTextInput, generateAudioIndicator, generateAudioProgress, generateAudioText,
          noResultFound, recyclerNotes, rootView2, searchNote, toolbarBackground);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, for
    // example the back_icon entry when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
