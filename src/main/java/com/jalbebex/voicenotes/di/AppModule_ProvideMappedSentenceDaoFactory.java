/*
 * Supplies MappedSentenceDao by asking the database provider for an AppDatabase and passing it to
 * AppModule.provideMappedSentenceDao. The component can call the static method directly or hold an
 * instance built through create.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.data.AppDatabase;
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMappedSentenceDaoFactory implements Factory<MappedSentenceDao> {
  private final AppModule module;

  /**
   * The database is held as a Provider so it is fetched on every get() call, not when this factory
   * is built.
   */
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideMappedSentenceDaoFactory(AppModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MappedSentenceDao get() {
    return provideMappedSentenceDao(module, dbProvider.get());
  }

  public static AppModule_ProvideMappedSentenceDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideMappedSentenceDaoFactory(module, dbProvider);
  }

  public static MappedSentenceDao provideMappedSentenceDao(AppModule instance, AppDatabase db) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMappedSentenceDao(db));
  }
}
