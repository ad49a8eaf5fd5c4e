/*
 * Binds SetupDictionary, an injection target keyed by its class, to the factory of a subcomponent
 * that declares no modules of its own.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent.class)
public abstract class ActivityModule_ProvideSetupDictionary$app_release {
  private ActivityModule_ProvideSetupDictionary$app_release() {}

  /**
   * Two bindings with the same class key in one map fail Dagger's graph check at build time, so
   * each target class needs exactly one such binding.
   */
  @Binds
  @IntoMap
  @ClassKey(SetupDictionary.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetupDictionarySubcomponent.Factory builder);

  @Subcomponent
  public interface SetupDictionarySubcomponent extends AndroidInjector<SetupDictionary> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SetupDictionary> {
    }
  }
}
