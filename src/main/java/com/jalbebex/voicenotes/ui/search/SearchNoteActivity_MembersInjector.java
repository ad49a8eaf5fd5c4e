/*
 * Fills a SearchNoteActivity's injected state, handing the DispatchingAndroidInjector to the base
 * activity through BaseActivity_MembersInjector and then the SearchNoteViewModel to the viewModel
 * field. Both providers are fixed at construction and read once per injectMembers call, so the
 * scope of the view model comes from its binding.
 */
package com.jalbebex.voicenotes.ui.search;

import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchNoteActivity_MembersInjector
    implements MembersInjector<SearchNoteActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SearchNoteViewModel> viewModelProvider;

  public SearchNoteActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchNoteViewModel> viewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SearchNoteActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchNoteViewModel> viewModelProvider) {
    return new SearchNoteActivity_MembersInjector(androidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SearchNoteActivity instance) {
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static and public, so a view model can be placed on an activity without a provider; it writes
  // the non-private field as given.
  public static void injectViewModel(SearchNoteActivity instance, SearchNoteViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
