/*
 * Maps LockAppSetupActivity to the factory of its own subcomponent, so a dispatching injector that
 * looks up the activity's runtime class can find how to build its injector.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent.class)
public abstract class ActivityModule_ProvideLockAppSetupActivity$app_release {
  private ActivityModule_ProvideLockAppSetupActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(LockAppSetupActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LockAppSetupActivitySubcomponent.Factory builder);

  /**
   * No modules are listed, so only bindings visible from the parent component can be injected
   * here.
   */
  @Subcomponent
  public interface LockAppSetupActivitySubcomponent extends AndroidInjector<LockAppSetupActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LockAppSetupActivity> {
    }
  }
}
