/*
 * Registers BottomNoteSetting with dagger.android. Its subcomponent factory goes into a map keyed
 * by that class, so a dispatching injector can build an injector for it.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.details.BottomNoteSetting;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeBottomNoteSetting {
  private FragmentBuildersModule_ContributeBottomNoteSetting() {}

  @Binds
  @IntoMap
  @ClassKey(BottomNoteSetting.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BottomNoteSettingSubcomponent.Factory builder);

  /**
   * No modules are declared, so it sees only bindings from whichever component includes this
   * module.
   */
  @Subcomponent
  public interface BottomNoteSettingSubcomponent extends AndroidInjector<BottomNoteSetting> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BottomNoteSetting> {
    }
  }
}
