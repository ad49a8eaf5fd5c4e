/*
 * Provides typed access to the language_selection_dialog layout: a RecyclerView for the language
 * list and a TextView header under a ConstraintLayout root. The static methods inflate or wrap a
 * view and call bind, which checks that both children exist before building a holder whose fields
 * never change. Nothing here sets an adapter on the RecyclerView.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class LanguageSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerLanguage;

  @NonNull
  public final TextView selectLanguage;

  private LanguageSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerLanguage, @NonNull TextView selectLanguage) {
    this.rootView = rootView;
    this.recyclerLanguage = recyclerLanguage;
    this.selectLanguage = selectLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so its XML layout params are not applied.
   */
  @NonNull
  public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // recycler_language is searched before select_language, so a layout missing both reports
    // recycler_language.
    missingId: {
      id = R.id.recycler_language;
      RecyclerView recyclerLanguage = rootView.findViewById(id);
      if (recyclerLanguage == null) {
        break missingId;
      }

      id = R.id.select_language;
      TextView selectLanguage = rootView.findViewById(id);
      if (selectLanguage == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must also be a ConstraintLayout
      // for the cast to pass.
      return new LanguageSelectionDialogBinding((ConstraintLayout) rootView, recyclerLanguage,
          selectLanguage);
    }
    // The numeric id is turned back into its resource name so the exception text is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
