/*
 * Makes SplashScreenActivity injectable by putting its subcomponent factory into the class-keyed
 * injector map; the subcomponent adds no modules.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.SplashScreenActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent.class)
public abstract class ActivityModule_ProvideSplashScreenActivity$app_release {
  private ActivityModule_ProvideSplashScreenActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(SplashScreenActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashScreenActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenActivity> {
    }
  }
}
