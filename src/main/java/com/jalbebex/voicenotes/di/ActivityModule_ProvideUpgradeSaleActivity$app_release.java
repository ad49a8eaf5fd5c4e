/*
 * Registers UpgradeSaleActivity's injector subcomponent in the class-keyed factory map; the
 * subcomponent has no modules of its own.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.premium.UpgradeSaleActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent.class)
public abstract class ActivityModule_ProvideUpgradeSaleActivity$app_release {
  private ActivityModule_ProvideUpgradeSaleActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradeSaleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradeSaleActivitySubcomponent.Factory builder);

  /**
   * Each injection creates a new instance of this subcomponent through its factory, bound to the
   * one activity instance passed in.
   */
  @Subcomponent
  public interface UpgradeSaleActivitySubcomponent extends AndroidInjector<UpgradeSaleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpgradeSaleActivity> {
    }
  }
}
