/*
 * Dagger members injector for JalbeBexApp. It holds a provider of DispatchingAndroidInjector, and
 * on injectMembers it takes one instance from the provider and assigns it to the app's
 * androidInjector field. The static injectAndroidInjector does only the assignment, so it can be
 * used with an instance obtained elsewhere. create just wraps the constructor.
 */
package com.jalbebex.voicenotes;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JalbeBexApp_MembersInjector implements MembersInjector<JalbeBexApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public JalbeBexApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<JalbeBexApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new JalbeBexApp_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(JalbeBexApp instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(JalbeBexApp instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
