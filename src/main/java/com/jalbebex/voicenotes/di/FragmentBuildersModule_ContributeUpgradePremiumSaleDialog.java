/*
 * Adds UpgradePremiumSaleDialog's injector factory to the map keyed by class, backed by a
 * subcomponent with no modules.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.base.UpgradePremiumSaleDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeUpgradePremiumSaleDialog {
  /**
   * The private constructor keeps the module abstract-only; Dagger reads the binding and never
   * creates an instance.
   */
  private FragmentBuildersModule_ContributeUpgradePremiumSaleDialog() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradePremiumSaleDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradePremiumSaleDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface UpgradePremiumSaleDialogSubcomponent extends AndroidInjector<UpgradePremiumSaleDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpgradePremiumSaleDialog> {
    }
  }
}
