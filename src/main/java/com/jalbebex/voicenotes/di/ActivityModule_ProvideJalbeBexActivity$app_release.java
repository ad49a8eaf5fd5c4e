/*
 * Registers a dagger.android injector factory for AddNoteActivity. The binding adds the
 * subcomponent's factory to a multibound map keyed by the activity class, and that subcomponent
 * then injects the activity's fields.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.create.AddNoteActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The module name says JalbeBex, but the subcomponent it registers injects AddNoteActivity, and
 * it has no fragment modules.
 */
@dagger.Module(subcomponents = ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent.class)
public abstract class ActivityModule_ProvideJalbeBexActivity$app_release {
  /**
   * The constructor is private so the module is never instantiated; Dagger only reads its abstract
   * binding.
   */
  private ActivityModule_ProvideJalbeBexActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(AddNoteActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddNoteActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AddNoteActivitySubcomponent extends AndroidInjector<AddNoteActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddNoteActivity> {
    }
  }
}
