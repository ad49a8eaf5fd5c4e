/*
 * Fills the injectable fields of a SetupDictionary activity for Dagger. injectMembers asks each of
 * its two providers for a value at call time, writes the Android injector through the base
 * activity's injector, then sets the view model field.
 */
package com.jalbebex.voicenotes.ui.voicecommand.dictionary;

import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.voicecommand.VoiceCommandViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetupDictionary_MembersInjector implements MembersInjector<SetupDictionary> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoiceCommandViewModel> viewModelProvider;

  public SetupDictionary_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoiceCommandViewModel> viewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SetupDictionary> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoiceCommandViewModel> viewModelProvider) {
    return new SetupDictionary_MembersInjector(androidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SetupDictionary instance) {
    // The base-class field is set before the subclass field, and both values are fetched on every
    // call rather than once at construction.
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static so the field can be set without a provider; it writes the field directly and does no
  // null check.
  public static void injectViewModel(SetupDictionary instance, VoiceCommandViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
