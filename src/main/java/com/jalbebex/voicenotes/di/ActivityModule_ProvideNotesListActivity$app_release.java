/*
 * Binds the NotesListActivity subcomponent factory into the injector map under that class key. The
 * subcomponent also installs FragmentBuildersModule, so that module's bindings are reachable when
 * injecting through it.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.notes.NotesListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent.class)
public abstract class ActivityModule_ProvideNotesListActivity$app_release {
  private ActivityModule_ProvideNotesListActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(NotesListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotesListActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface NotesListActivitySubcomponent extends AndroidInjector<NotesListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotesListActivity> {
    }
  }
}
