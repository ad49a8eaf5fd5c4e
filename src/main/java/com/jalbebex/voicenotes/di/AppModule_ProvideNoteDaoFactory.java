/*
 * Builds a NoteDao on each get() by fetching AppDatabase from its provider and handing it to
 * AppModule.provideNoteDao. Nothing is cached here, so whether one instance is shared depends on
 * how the component wraps this factory.
 */
package com.jalbebex.voicenotes.di;

import com.jalbebex.voicenotes.data.AppDatabase;
import com.jalbebex.voicenotes.data.dao.NoteDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNoteDaoFactory implements Factory<NoteDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideNoteDaoFactory(AppModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public NoteDao get() {
    return provideNoteDao(module, dbProvider.get());
  }

  public static AppModule_ProvideNoteDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideNoteDaoFactory(module, dbProvider);
  }

  public static NoteDao provideNoteDao(AppModule instance, AppDatabase db) {
    // A null from the module method becomes a NullPointerException instead of a null injected
    // value.
    return Preconditions.checkNotNullFromProvides(instance.provideNoteDao(db));
  }
}
