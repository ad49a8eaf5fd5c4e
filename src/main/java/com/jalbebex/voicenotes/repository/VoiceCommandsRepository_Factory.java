/*
 * Builds VoiceCommandsRepository instances for dependency injection. The factory holds one
 * provider for the voice dictionary DAO. get asks it for a DAO and passes that to newInstance,
 * which calls the repository constructor. create builds the factory from that provider.
 */
package com.jalbebex.voicenotes.repository;

import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceCommandsRepository_Factory implements Factory<VoiceCommandsRepository> {
  private final Provider<VoiceDictionaryDao> voiceDictionaryDaoProvider;

  public VoiceCommandsRepository_Factory(
      Provider<VoiceDictionaryDao> voiceDictionaryDaoProvider) {
    this.voiceDictionaryDaoProvider = voiceDictionaryDaoProvider;
  }

  @Override
  public VoiceCommandsRepository get() {
    // A fresh repository is built on every call; this class caches nothing.
    return newInstance(voiceDictionaryDaoProvider.get());
  }

  public static VoiceCommandsRepository_Factory create(
      Provider<VoiceDictionaryDao> voiceDictionaryDaoProvider) {
    return new VoiceCommandsRepository_Factory(voiceDictionaryDaoProvider);
  }

  public static VoiceCommandsRepository newInstance(VoiceDictionaryDao voiceDictionaryDao) {
    return new VoiceCommandsRepository(voiceDictionaryDao);
  }
}
