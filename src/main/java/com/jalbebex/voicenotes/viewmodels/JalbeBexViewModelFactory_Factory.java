/*
 * Supplies JalbeBexViewModelFactory instances for Dagger, passing in a map from view-model class
 * to a provider that builds it. get reads the map from its provider on each call and hands it to
 * newInstance, so every call constructs a new factory.
 */
package com.jalbebex.voicenotes.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JalbeBexViewModelFactory_Factory implements Factory<JalbeBexViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public JalbeBexViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public JalbeBexViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static JalbeBexViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new JalbeBexViewModelFactory_Factory(creatorsProvider);
  }

  // Static so a factory can be built directly from a ready map without going through a provider.
  public static JalbeBexViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new JalbeBexViewModelFactory(creators);
  }
}
