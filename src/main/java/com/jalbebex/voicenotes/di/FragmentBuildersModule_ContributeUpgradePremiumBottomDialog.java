/*
 * Makes UpgradePremiumBottomDialog injectable by binding its subcomponent factory into the
 * class-keyed injector map; the subcomponent declares no modules.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.base.UpgradePremiumBottomDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeUpgradePremiumBottomDialog {
  private FragmentBuildersModule_ContributeUpgradePremiumBottomDialog() {}

  /**
   * The key is UpgradePremiumBottomDialog itself, so a lookup by the runtime class of a subclass
   * would not find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(UpgradePremiumBottomDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradePremiumBottomDialogSubcomponent.Factory builder);

  /**
   * Its bindings come from whichever component installs this module.
   */
  @Subcomponent
  public interface UpgradePremiumBottomDialogSubcomponent extends AndroidInjector<UpgradePremiumBottomDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpgradePremiumBottomDialog> {
    }
  }
}
