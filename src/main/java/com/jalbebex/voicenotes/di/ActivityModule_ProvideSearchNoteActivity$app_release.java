/*
 * Gives SearchNoteActivity its own injector subcomponent, reached through the class-keyed factory
 * map, with FragmentBuildersModule installed so that module's bindings resolve within it.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.search.SearchNoteActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent.class)
public abstract class ActivityModule_ProvideSearchNoteActivity$app_release {
  private ActivityModule_ProvideSearchNoteActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(SearchNoteActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchNoteActivitySubcomponent.Factory builder);

  /**
   * Listing FragmentBuildersModule here places its bindings in the fresh subcomponent created for
   * each SearchNoteActivity injection, not in the parent component.
   */
  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface SearchNoteActivitySubcomponent extends AndroidInjector<SearchNoteActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchNoteActivity> {
    }
  }
}
