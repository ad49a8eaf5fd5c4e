/*
 * Puts the UpgradePremiumActivity subcomponent factory into the multibound map keyed by that
 * class. Injection of the activity then runs through a subcomponent with no extra modules.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent.class)
public abstract class ActivityModule_ProvideUpgradePremiumActivity$app_release {
  private ActivityModule_ProvideUpgradePremiumActivity$app_release() {}

  /**
   * If no component that collects the map includes this module, the activity has no factory and
   * injecting it fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(UpgradePremiumActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradePremiumActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface UpgradePremiumActivitySubcomponent extends AndroidInjector<UpgradePremiumActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpgradePremiumActivity> {
    }
  }
}
