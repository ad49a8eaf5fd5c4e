/*
 * Injects a NotesListActivity: the DispatchingAndroidInjector goes to the base activity through
 * BaseActivity_MembersInjector, then the NotesListViewModel goes to the activity's own viewModel
 * field. create and the public constructor build the same injector, and nothing is cached between
 * calls, as get() is called on both providers for each injection.
 */
package com.jalbebex.voicenotes.ui.notes;

import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesListActivity_MembersInjector implements MembersInjector<NotesListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NotesListViewModel> viewModelProvider;

  public NotesListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NotesListViewModel> viewModelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NotesListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NotesListViewModel> viewModelProvider) {
    return new NotesListActivity_MembersInjector(androidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(NotesListActivity instance) {
    // The base activity's field is filled before the subclass's own field.
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(NotesListActivity instance, NotesListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
