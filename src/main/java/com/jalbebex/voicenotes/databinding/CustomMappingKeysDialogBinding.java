/*
 * Gives typed access to the custom_mapping_keys_dialog layout: an EditText, three TextViews
 * (title, date_time_title, date_time_explanation) and two nested ConstraintLayouts, all under a
 * ConstraintLayout root. inflate creates the tree from that layout and passes it to bind. bind
 * resolves the six ids in order and returns the binding, or throws on the first id not found.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class CustomMappingKeysDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast makes a root that is not a ConstraintLayout fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final TextView dateTimeExplanation;

  @NonNull
  public final TextView dateTimeTitle;

  @NonNull
  public final EditText mappedKeyDescription;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final TextView title;

  private CustomMappingKeysDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateLayout, @NonNull TextView dateTimeExplanation,
      @NonNull TextView dateTimeTitle, @NonNull EditText mappedKeyDescription,
      @NonNull ConstraintLayout timeLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.dateTimeExplanation = dateTimeExplanation;
    this.dateTimeTitle = dateTimeTitle;
    this.mappedKeyDescription = mappedKeyDescription;
    this.timeLayout = timeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMappingKeysDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMappingKeysDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends layout params. addView below does the
    // attaching, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.custom_mapping_keys_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMappingKeysDialogBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path knows which one came back null.
    int id;
    missingId: {
      id = R.id.date_layout;
      // The result of findViewById is cast to ConstraintLayout on assignment. A view with this id
      // but of another class therefore throws ClassCastException rather than breaking out to the
      // missing-view error.
      ConstraintLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_time_explanation;
      TextView dateTimeExplanation = rootView.findViewById(id);
      if (dateTimeExplanation == null) {
        break missingId;
      }

      id = R.id.date_time_title;
      TextView dateTimeTitle = rootView.findViewById(id);
      if (dateTimeTitle == null) {
        break missingId;
      }

      id = R.id.mapped_key_description;
      EditText mappedKeyDescription = rootView.findViewById(id);
      if (mappedKeyDescription == null) {
        break missingId;
      }

      id = R.id.time_layout;
      ConstraintLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all six views non-null.
      return new CustomMappingKeysDialogBinding((ConstraintLayout) rootView, dateLayout,
          dateTimeExplanation, dateTimeTitle, mappedKeyDescription, timeLayout, title);
    }
    // Names the first missing id in lookup order, date_layout before title, in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
