/*
 * Registers SettingActivity with dagger.android. Its subcomponent factory goes into the map keyed
 * by the activity class, and the subcomponent carries FragmentBuildersModule.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.ui.setting.SettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent.class)
public abstract class ActivityModule_ProvideSettingActivity$app_release {
  private ActivityModule_ProvideSettingActivity$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(SettingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
    /**
     * The create method inherited from AndroidInjector.Factory takes the SettingActivity instance,
     * so the activity is bound inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingActivity> {
    }
  }
}
