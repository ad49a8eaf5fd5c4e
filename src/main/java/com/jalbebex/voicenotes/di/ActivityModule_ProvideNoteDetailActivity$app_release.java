/*
 * Adds NoteDetailActivity's injector factory to the class-keyed map and gives its subcomponent
 * FragmentBuildersModule, so bindings from that module resolve inside the activity's subcomponent.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.details.NoteDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent.class)
public abstract class ActivityModule_ProvideNoteDetailActivity$app_release {
  private ActivityModule_ProvideNoteDetailActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(NoteDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NoteDetailActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface NoteDetailActivitySubcomponent extends AndroidInjector<NoteDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoteDetailActivity> {
    }
  }
}
