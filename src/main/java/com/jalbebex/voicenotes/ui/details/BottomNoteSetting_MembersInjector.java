/*
 * Sets a BottomNoteSetting's viewModel from a NoteDetailViewModel provider; there is no base-class
 * step, so this is the only field it fills.
 */
package com.jalbebex.voicenotes.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomNoteSetting_MembersInjector implements MembersInjector<BottomNoteSetting> {
  private final Provider<NoteDetailViewModel> viewModelProvider;

  public BottomNoteSetting_MembersInjector(Provider<NoteDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BottomNoteSetting> create(
      Provider<NoteDetailViewModel> viewModelProvider) {
    return new BottomNoteSetting_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BottomNoteSetting instance) {
    // The provider is asked anew on every call, so whether this shares the detail activity's view
    // model depends on how NoteDetailViewModel is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BottomNoteSetting instance, NoteDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
