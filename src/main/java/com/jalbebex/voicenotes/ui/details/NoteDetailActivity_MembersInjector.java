/*
 * Injects a NoteDetailActivity in two steps: the base activity's DispatchingAndroidInjector via
 * BaseActivity_MembersInjector, then its NoteDetailViewModel. The two providers are held from
 * construction, either directly or through create, and each is read with get() every time
 * injectMembers runs, so one injector can serve many activity instances.
 */
package com.jalbebex.voicenotes.ui.details;

import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteDetailActivity_MembersInjector
    implements MembersInjector<NoteDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NoteDetailViewModel> viewModelProvider;

  public NoteDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NoteDetailViewModel> viewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NoteDetailActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NoteDetailViewModel> viewModelProvider) {
    return new NoteDetailActivity_MembersInjector(androidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(NoteDetailActivity instance) {
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Assigns the non-private field directly; being static, it needs no injector instance and no
  // provider.
  public static void injectViewModel(NoteDetailActivity instance, NoteDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
