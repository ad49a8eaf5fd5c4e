/*
 * Supplies VoiceDictionaryDao. get() resolves the AppDatabase provider, then delegates to the
 * static provideVoiceDictionaryDao, which calls the module method and rejects a null result.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.data.AppDatabase;
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVoiceDictionaryDaoFactory implements Factory<VoiceDictionaryDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideVoiceDictionaryDaoFactory(AppModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VoiceDictionaryDao get() {
    // Calls dbProvider.get() every time; the provider passed in decides whether that returns the
    // same database each call.
    return provideVoiceDictionaryDao(module, dbProvider.get());
  }

  /**
   * A static entry point, so callers need not use the constructor.
   */
  public static AppModule_ProvideVoiceDictionaryDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideVoiceDictionaryDaoFactory(module, dbProvider);
  }

  public static VoiceDictionaryDao provideVoiceDictionaryDao(AppModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoiceDictionaryDao(db));
  }
}
