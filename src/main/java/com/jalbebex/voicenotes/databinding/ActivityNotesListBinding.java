/*
 * Wraps the views of the activity_notes_list layout, including the notes RecyclerView, empty-state
 * texts, an audio generation indicator and two included banner layouts. Either inflate overload
 * builds the tree and hands it to bind. bind checks each child by id in order, wraps the two
 * banner children in their own bindings and passes everything to the private constructor. Any
 * missing child ends bind with a NullPointerException naming its id. The root is stored only once,
 * in the private rootView field.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalbebex.voicenotes.R;

public final class ActivityNotesListBinding implements ViewBinding {
  /**
   * The only reference to the root; getRoot returns it and no public field duplicates it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the views it references
   * and is not drawn, yet bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FloatingActionButton createNote;

  @NonNull
  public final TextView emptyNoteDetail;

  @NonNull
  public final TextView emptyNoteTitle;

  /**
   * A nested ConstraintLayout, distinct from the root, so it can be shown or hidden as one unit.
   */
  @NonNull
  public final ConstraintLayout generateAudioIndicator;

  @NonNull
  public final ProgressBar generateAudioProgress;

  @NonNull
  public final TextView generateAudioText;

  @NonNull
  public final RecyclerView recyclerNotes;

  /**
   * Holds a SaleBannerBinding built from the sale_banner_bottom child, giving typed access to that
   * banner's own views.
   */
  @NonNull
  public final SaleBannerBinding saleBannerBottom;

  @NonNull
  public final ImageButton searchIcon;

  @NonNull
  public final ImageButton settingIcon;

  @NonNull
  public final TextView startAd;

  @NonNull
  public final View toolbarBackground;

  /**
   * Holds a TryDarkThemeBannerBinding built from the try_dark_theme child in the same way.
   */
  @NonNull
  public final TryDarkThemeBannerBinding tryDarkTheme;

  /**
   * Private so that instances come only from bind once every lookup has passed.
   */
  private ActivityNotesListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull Barrier barrier, @NonNull FloatingActionButton createNote,
      @NonNull TextView emptyNoteDetail, @NonNull TextView emptyNoteTitle,
      @NonNull ConstraintLayout generateAudioIndicator,
      @NonNull ProgressBar generateAudioProgress, @NonNull TextView generateAudioText,
      @NonNull RecyclerView recyclerNotes, @NonNull SaleBannerBinding saleBannerBottom,
      @NonNull ImageButton searchIcon, @NonNull ImageButton settingIcon, @NonNull TextView startAd,
      @NonNull View toolbarBackground, @NonNull TryDarkThemeBannerBinding tryDarkTheme) {
    this.rootView = rootView;
    this.appName = appName;
    this.barrier = barrier;
    this.createNote = createNote;
    this.emptyNoteDetail = emptyNoteDetail;
    this.emptyNoteTitle = emptyNoteTitle;
    this.generateAudioIndicator = generateAudioIndicator;
    this.generateAudioProgress = generateAudioProgress;
    this.generateAudioText = generateAudioText;
    this.recyclerNotes = recyclerNotes;
    this.saleBannerBottom = saleBannerBottom;
    this.searchIcon = searchIcon;
    this.settingIcon = settingIcon;
    this.startAd = startAd;
    this.toolbarBackground = toolbarBackground;
    this.tryDarkTheme = tryDarkTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, leaving the caller to place the returned root, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, because inflate would then return the parent rather than this
   * layout's root. addView attaches afterward when requested, and that needs a non-null parent.
   */
  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from app_name to try_dark_theme and stop at the first one missing, so only that id
   * is reported even when later views are also absent.
   */
  @NonNull
  public static ActivityNotesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, leaving id at the failed lookup for the
    // message built below.
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.create_note;
      FloatingActionButton createNote = rootView.findViewById(id);
      if (createNote == null) {
        break missingId;
      }

      id = R.id.empty_note_detail;
      TextView emptyNoteDetail = rootView.findViewById(id);
      if (emptyNoteDetail == null) {
        break missingId;
      }

      id = R.id.empty_note_title;
      TextView emptyNoteTitle = rootView.findViewById(id);
      if (emptyNoteTitle == null) {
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

      id = R.id.recycler_notes;
      RecyclerView recyclerNotes = rootView.findViewById(id);
      if (recyclerNotes == null) {
        break missingId;
      }

      id = R.id.sale_banner_bottom;
      View saleBannerBottom = rootView.findViewById(id);
      if (saleBannerBottom == null) {
        break missingId;
      }
      // The banner view is checked for null first, then handed to SaleBannerBinding.bind as that
      // binding's root.
      SaleBannerBinding binding_saleBannerBottom = SaleBannerBinding.bind(saleBannerBottom);

      id = R.id.search_icon;
      ImageButton searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageButton settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.start_ad;
      TextView startAd = rootView.findViewById(id);
      if (startAd == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = rootView.findViewById(id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.try_dark_theme;
      View tryDarkTheme = rootView.findViewById(id);
      if (tryDarkTheme == null) {
        break missingId;
      }
      // The dark-theme banner is wrapped likewise; its binding, not the raw view, goes to the
      // constructor.
      TryDarkThemeBannerBinding binding_tryDarkTheme = TryDarkThemeBannerBinding.bind(tryDarkTheme);

      // The root is cast without a check, so a root of any other type throws ClassCastException
      // here after all lookups have passed. Argument order must follow the constructor, since many
      // arguments share a type such as TextView.
      return new ActivityNotesListBinding((ConstraintLayout) rootView, appName, barrier, createNote,
          emptyNoteDetail, emptyNoteTitle, generateAudioIndicator, generateAudioProgress,
          generateAudioText, recyclerNotes, binding_saleBannerBottom, searchIcon, settingIcon,
          startAd, toolbarBackground, binding_tryDarkTheme);
    }
    // getResourceName gives the full name of the form package:id/entry, so a missing search icon
    // is reported with a name ending in id/search_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
