/*
 * Fills an AddNoteActivity's injected fields: injectMembers first gives the base activity its
 * DispatchingAndroidInjector through BaseActivity_MembersInjector, then sets viewModel from the
 * second provider. Each provider's get() is called once per injection, so whether the view model
 * is new or shared is decided by its binding, not here.
 */
package com.jalbebex.voicenotes.ui.create;

import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddNoteActivity_MembersInjector implements MembersInjector<AddNoteActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AddNoteViewModel> viewModelProvider;

  public AddNoteActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddNoteViewModel> viewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AddNoteActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddNoteViewModel> viewModelProvider) {
    return new AddNoteActivity_MembersInjector(androidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(AddNoteActivity instance) {
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static, so a view model can be set on an activity without building an injector; it assigns the
  // non-private viewModel field directly.
  public static void injectViewModel(AddNoteActivity instance, AddNoteViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
