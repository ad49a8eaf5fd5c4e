/*
 * Supplies the AppDatabase to the Dagger graph. On every call, get asks appProvider for the
 * Application and passes it to AppModule.provideDb, keeping nothing between calls. If provideDb
 * returns null, checkNotNullFromProvides throws at once.
 */
package com.jalbebex.voicenotes.di;

import android.app.Application;

import com.jalbebex.voicenotes.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDbFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideDbFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return provideDb(module, appProvider.get());
  }

  public static AppModule_ProvideDbFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideDbFactory(module, appProvider);
  }

  public static AppDatabase provideDb(AppModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideDb(app));
  }
}
