/*
 * Builds NoteRepository instances for dependency injection. The factory keeps providers for the
 * two DAOs it needs. Each call to get asks both providers for a DAO and passes them to
 * newInstance, which calls the repository constructor. create is the static way to build the
 * factory from its providers.
 */
package com.jalbebex.voicenotes.repository;

import com.jalbebex.voicenotes.data.dao.MappedSentenceDao;
import com.jalbebex.voicenotes.data.dao.NoteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteRepository_Factory implements Factory<NoteRepository> {
  private final Provider<NoteDao> noteDaoProvider;

  private final Provider<MappedSentenceDao> mappedSentenceDaoProvider;

  public NoteRepository_Factory(Provider<NoteDao> noteDaoProvider,
      Provider<MappedSentenceDao> mappedSentenceDaoProvider) {
    this.noteDaoProvider = noteDaoProvider;
    this.mappedSentenceDaoProvider = mappedSentenceDaoProvider;
  }

  @Override
  public NoteRepository get() {
    // No instance is cached here, so each get builds a new repository; any reuse depends on the
    // providers and the caller.
    return newInstance(noteDaoProvider.get(), mappedSentenceDaoProvider.get());
  }

  public static NoteRepository_Factory create(Provider<NoteDao> noteDaoProvider,
      Provider<MappedSentenceDao> mappedSentenceDaoProvider) {
    return new NoteRepository_Factory(noteDaoProvider, mappedSentenceDaoProvider);
  }

  // Lets callers that already hold the two DAOs build a repository without going through
  // providers.
  public static NoteRepository newInstance(NoteDao noteDao, MappedSentenceDao mappedSentenceDao) {
    return new NoteRepository(noteDao, mappedSentenceDao);
  }
}
