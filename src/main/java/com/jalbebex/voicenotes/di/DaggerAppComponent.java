/*
 * Wires the voice-notes app's object graph: a root component built from an Application holds
 * cached providers for the database, three DAOs and two repositories, and maps each activity class
 * to a factory that makes a per-activity injector. Control starts in Builder, which requires the
 * Application and constructs the component. initialize then chains the providers so the database
 * feeds the DAOs and the DAOs feed the repositories. Each inject call builds a
 * DispatchingAndroidInjector from a class-keyed map and hands it to the target, plus a new view
 * model where the target takes one. Four activity injectors extend that map with three
 * fragment-level types.
 */
package com.jalbebex.voicenotes.di;

import android.app.Application;

import com.jalbebex.voicenotes.JalbeBexApp;
import com.jalbebex.voicenotes.JalbeBexApp_MembersInjector;
import com.jalbebex.voicenotes.data.AppDatabase;
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao;
import com.jalbebex.voicenotes.data.dao.NoteDao;
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao;
import com.jalbebex.voicenotes.repository.NoteRepository;
import com.jalbebex.voicenotes.repository.NoteRepository_Factory;
import com.jalbebex.voicenotes.repository.VoiceCommandsRepository;
import com.jalbebex.voicenotes.repository.VoiceCommandsRepository_Factory;
import com.jalbebex.voicenotes.ui.BaseActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.SplashScreenActivity;
import com.jalbebex.voicenotes.ui.base.UpgradePremiumBottomDialog;
import com.jalbebex.voicenotes.ui.base.UpgradePremiumSaleDialog;
import com.jalbebex.voicenotes.ui.create.AddNoteActivity;
import com.jalbebex.voicenotes.ui.create.AddNoteActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.create.AddNoteViewModel;
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting;
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting_MembersInjector;
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity;
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.details.NoteDetailViewModel;
import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity;
import com.jalbebex.voicenotes.ui.notes.NotesListActivity;
import com.jalbebex.voicenotes.ui.notes.NotesListActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.notes.NotesListViewModel;
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity;
import com.jalbebex.voicenotes.ui.premium.UpgradeSaleActivity;
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity;
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity_MembersInjector;
import com.jalbebex.voicenotes.ui.search.SearchNoteViewModel;
import com.jalbebex.voicenotes.ui.setting.SettingActivity;
import com.jalbebex.voicenotes.ui.voicecommand.VoiceCommandViewModel;
import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary;
import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent with a private constructor, so builder() is the way in. One instance
 * owns all cached objects, so two components built from the same Application would each hold their
 * own AppDatabase and repositories.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application given to the builder so AppModule's database factory can read it through
   * the same Provider interface as every other dependency.
   */
  private Provider<Application> applicationProvider;

  /**
   * Cached: the first get() asks AppModule for the AppDatabase and every later get() returns that
   * same object, so all three DAO providers draw from one database.
   */
  private Provider<AppDatabase> provideDbProvider;

  /**
   * Cached NoteDao taken from the shared database; within this component it feeds NoteRepository's
   * factory and nothing else.
   */
  private Provider<NoteDao> provideNoteDaoProvider;

  /**
   * Cached MappedSentenceDao, the second constructor input of NoteRepository alongside NoteDao.
   */
  private Provider<MappedSentenceDao> provideMappedSentenceDaoProvider;

  /**
   * Cached NoteRepository; every view model here that takes a NoteRepository reads this provider,
   * so all those screens work on one repository instance for the component's lifetime.
   */
  private Provider<NoteRepository> noteRepositoryProvider;

  /**
   * Cached VoiceDictionaryDao, the single input of VoiceCommandsRepository.
   */
  private Provider<VoiceDictionaryDao> provideVoiceDictionaryDaoProvider;

  /**
   * Cached VoiceCommandsRepository, read by both AddNoteViewModel and VoiceCommandViewModel.
   */
  private Provider<VoiceCommandsRepository> voiceCommandsRepositoryProvider;

  /**
   * This and the nine fields below hold one provider per activity type. They are not cached, so
   * each get() returns a new stateless factory, and each factory's create() returns a new
   * subcomponent for one activity instance.
   */
  private Provider<ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent.Factory> addNoteActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent.Factory> notesListActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent.Factory> noteDetailActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent.Factory> searchNoteActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent.Factory> settingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent.Factory> lockAppSetupActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent.Factory> upgradeSaleActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent.Factory> upgradePremiumActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent.Factory> setupDictionarySubcomponentFactoryProvider;

  private Provider<ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent.Factory> splashScreenActivitySubcomponentFactoryProvider;

  /**
   * Private so that construction goes through Builder, which has already checked that an
   * Application was supplied.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {

    initialize(appModuleParam, applicationParam);
  }

  /**
   * Callers must call application(...) on the returned builder before build(), otherwise build
   * throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the class-to-factory table for the root injector: ten entries, one per activity class,
   * and no fragment-level classes. Those appear only in the four activity subcomponents that
   * extend this table.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The 10 is the expected entry count used to size the map. Adding an activity means adding a
    // put here and in each of the four 13-entry copies below. Each raw (Provider) cast lets a
    // provider of a specific subcomponent factory sit in a map typed by AndroidInjector.Factory.
    // Generics are erased, so nothing is checked here, and a mismatched type would only surface
    // when the injector uses the factory.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10)
        .put(AddNoteActivity.class, (Provider) addNoteActivitySubcomponentFactoryProvider)
        .put(NotesListActivity.class, (Provider) notesListActivitySubcomponentFactoryProvider)
        .put(NoteDetailActivity.class, (Provider) noteDetailActivitySubcomponentFactoryProvider)
        .put(SearchNoteActivity.class, (Provider) searchNoteActivitySubcomponentFactoryProvider)
        .put(SettingActivity.class, (Provider) settingActivitySubcomponentFactoryProvider)
        .put(LockAppSetupActivity.class, (Provider) lockAppSetupActivitySubcomponentFactoryProvider)
        .put(UpgradeSaleActivity.class, (Provider) upgradeSaleActivitySubcomponentFactoryProvider)
        .put(
            UpgradePremiumActivity.class,
            (Provider) upgradePremiumActivitySubcomponentFactoryProvider)
        .put(SetupDictionary.class, (Provider) setupDictionarySubcomponentFactoryProvider)
        .put(
            SplashScreenActivity.class, (Provider) splashScreenActivitySubcomponentFactoryProvider)
        .build();
  }

  /**
   * Creates a new DispatchingAndroidInjector and a new map on every call. The second, empty map is
   * the string-keyed table, so lookups succeed only by the object's exact class, and an object
   * whose class is absent from the first map gets no factory from this injector.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Suppresses unchecked warnings from assigning anonymous generic providers. Assignment order
   * matters only for the cached chain at the end, because the ten anonymous providers read no
   * fields when they are created.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Each anonymous provider just constructs the matching inner factory class. Those factories
    // are inner classes, so they keep a reference to this component and reach its cached
    // repositories through it.
    this.addNoteActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent.Factory get() {
            return new AddNoteActivitySubcomponentFactory();
          }};
    this.notesListActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent.Factory get() {
            return new NotesListActivitySubcomponentFactory();
          }};
    this.noteDetailActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent.Factory get() {
            return new NoteDetailActivitySubcomponentFactory();
          }};
    this.searchNoteActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent.Factory get() {
            return new SearchNoteActivitySubcomponentFactory();
          }};
    this.settingActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent.Factory get() {
            return new SettingActivitySubcomponentFactory();
          }};
    this.lockAppSetupActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent.Factory get() {
            return new LockAppSetupActivitySubcomponentFactory();
          }};
    this.upgradeSaleActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent.Factory get() {
            return new UpgradeSaleActivitySubcomponentFactory();
          }};
    this.upgradePremiumActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent.Factory get() {
            return new UpgradePremiumActivitySubcomponentFactory();
          }};
    this.setupDictionarySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent.Factory get() {
            return new SetupDictionarySubcomponentFactory();
          }};
    this.splashScreenActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent.Factory get() {
            return new SplashScreenActivitySubcomponentFactory();
          }};
    // Must come before provideDbProvider, because the database factory captures the provider
    // reference passed to it, and a still-null field would be stored as null. Builder has already
    // rejected a null Application, so the wrapped value is non-null.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck.provider memoizes, so the AppModule method that creates the database runs lazily
    // on the first get(), not during initialize, and at most once per component.
    this.provideDbProvider = DoubleCheck.provider(AppModule_ProvideDbFactory.create(appModuleParam, applicationProvider));
    // Depends on provideDbProvider being assigned on the line above. The DAO is fetched from the
    // one cached database the first time it is requested.
    this.provideNoteDaoProvider = DoubleCheck.provider(AppModule_ProvideNoteDaoFactory.create(appModuleParam, provideDbProvider));
    // Same pattern as the NoteDao line: a cached DAO from the shared database, so AppModule's DAO
    // method is called at most once per component.
    this.provideMappedSentenceDaoProvider = DoubleCheck.provider(AppModule_ProvideMappedSentenceDaoFactory.create(appModuleParam, provideDbProvider));
    // NoteRepository_Factory receives both DAO providers rather than DAO objects, so the
    // repository's first get() is what triggers database and DAO creation. Both DAO providers must
    // already be assigned when this line runs.
    this.noteRepositoryProvider = DoubleCheck.provider(NoteRepository_Factory.create(provideNoteDaoProvider, provideMappedSentenceDaoProvider));
    // Placed after the database line for the same capture reason. It has no link to the note
    // repository and could sit anywhere after provideDbProvider.
    this.provideVoiceDictionaryDaoProvider = DoubleCheck.provider(AppModule_ProvideVoiceDictionaryDaoFactory.create(appModuleParam, provideDbProvider));
    // Last in the chain because it captures provideVoiceDictionaryDaoProvider. The first
    // VoiceCommandsRepository get() creates whichever of database, DAO and repository do not exist
    // yet, in that order.
    this.voiceCommandsRepositoryProvider = DoubleCheck.provider(VoiceCommandsRepository_Factory.create(provideVoiceDictionaryDaoProvider));
  }

  /**
   * Called with the Application subclass; it delegates so the injection steps live in one private
   * method.
   */
  @Override
  public void inject(JalbeBexApp jalbeBexApp) {
    injectJalbeBexApp(jalbeBexApp);
  }

  /**
   * Sets the application's androidInjector to a new root DispatchingAndroidInjector that knows the
   * ten activity classes. No view model or repository is injected into the application itself.
   */
  private JalbeBexApp injectJalbeBexApp(JalbeBexApp instance) {
    JalbeBexApp_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Factory for the AddNoteActivity injector; the dispatching injector finds it under
   * AddNoteActivity.class and calls create with the activity.
   */
  private final class AddNoteActivitySubcomponentFactory
      implements ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent create(
        AddNoteActivity arg0) {
      // Throws NullPointerException for a null activity before any subcomponent exists; the
      // activity is not kept after this check.
      Preconditions.checkNotNull(arg0);
      return new AddNoteActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Per-activity injector for AddNoteActivity. It holds no state of its own and reaches the shared
   * repositories through the enclosing component.
   */
  private final class AddNoteActivitySubcomponentImpl
      implements ActivityModule_ProvideJalbeBexActivity$app_release.AddNoteActivitySubcomponent {
    /**
     * Accepts the activity to match the factory contract but does not store it; inject receives
     * the activity again.
     */
    private AddNoteActivitySubcomponentImpl(AddNoteActivity arg0) {}


    /**
     * Builds a new AddNoteViewModel on each call. Only the two repositories are shared, so each
     * injected activity gets its own view model over the same repositories.
     */
    private AddNoteViewModel addNoteViewModel() {
      return new AddNoteViewModel(noteRepositoryProvider.get(), voiceCommandsRepositoryProvider.get());
    }

    @Override
    public void inject(AddNoteActivity arg0) {
      injectAddNoteActivity(arg0);
    }

    /**
     * The base-class injector field is written first, then the view model. Both are plain field
     * writes, so if building the view model threw, the activity would be left with an injector but
     * no view model.
     */
    private AddNoteActivity injectAddNoteActivity(AddNoteActivity instance) {
      // This is the root component's method, since this class declares none, so the activity gets
      // the ten-entry map with no fragment-level entries.
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      AddNoteActivity_MembersInjector.injectViewModel(instance, addNoteViewModel());
      return instance;
    }
  }

  /**
   * Factory for the NotesListActivity injector; like the others it only null-checks and
   * constructs.
   */
  private final class NotesListActivitySubcomponentFactory
      implements ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent create(
        NotesListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NotesListActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Per-activity injector for NotesListActivity. Besides the root's activity factories, it owns
   * providers for three fragment-level injectors, so objects of those three classes can be
   * injected through this activity's injector.
   */
  private final class NotesListActivitySubcomponentImpl
      implements ActivityModule_ProvideNotesListActivity$app_release.NotesListActivitySubcomponent {
    /**
     * Provider for the BottomNoteSetting injector factory. It is set in initialize and, like the
     * activity providers, makes a new factory on each get().
     */
    private Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory> bottomNoteSettingSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory> upgradePremiumBottomDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory> upgradePremiumSaleDialogSubcomponentFactoryProvider;

    /**
     * initialize runs in the constructor, so the three fragment-level providers are set before any
     * map built by inject reads them.
     */
    private NotesListActivitySubcomponentImpl(NotesListActivity arg0) {

      initialize(arg0);

    }

    /**
     * Returns the root's ten activity entries plus three fragment-level entries, 10 + 3 = 13,
     * matching the size hint. The activity entries point at the enclosing component's providers,
     * so an activity started from here gets the same root-level subcomponent as one started
     * anywhere else.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
          .put(AddNoteActivity.class, (Provider) DaggerAppComponent.this.addNoteActivitySubcomponentFactoryProvider)
          .put(NotesListActivity.class, (Provider) DaggerAppComponent.this.notesListActivitySubcomponentFactoryProvider)
          .put(NoteDetailActivity.class, (Provider) DaggerAppComponent.this.noteDetailActivitySubcomponentFactoryProvider)
          .put(SearchNoteActivity.class, (Provider) DaggerAppComponent.this.searchNoteActivitySubcomponentFactoryProvider)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivitySubcomponentFactoryProvider)
          .put(LockAppSetupActivity.class, (Provider) DaggerAppComponent.this.lockAppSetupActivitySubcomponentFactoryProvider)
          .put(UpgradeSaleActivity.class, (Provider) DaggerAppComponent.this.upgradeSaleActivitySubcomponentFactoryProvider)
          .put(
              UpgradePremiumActivity.class,
              (Provider) DaggerAppComponent.this.upgradePremiumActivitySubcomponentFactoryProvider)
          .put(SetupDictionary.class, (Provider) DaggerAppComponent.this.setupDictionarySubcomponentFactoryProvider)
          .put(
              SplashScreenActivity.class,
              (Provider) DaggerAppComponent.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(BottomNoteSetting.class, (Provider) bottomNoteSettingSubcomponentFactoryProvider)
          .put(
              UpgradePremiumBottomDialog.class,
              (Provider) upgradePremiumBottomDialogSubcomponentFactoryProvider)
          .put(
              UpgradePremiumSaleDialog.class,
              (Provider) upgradePremiumSaleDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Shadows the root method of the same name, so inject below hands the activity the 13-entry
     * injector rather than the root's 10-entry one. A new injector and map are built on every
     * call.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Constructs a new NotesListViewModel from the shared NoteRepository on each call.
     */
    private NotesListViewModel notesListViewModel() {
      return new NotesListViewModel(noteRepositoryProvider.get());
    }

    /**
     * The unchecked warnings come from assigning anonymous generic providers. All three fields
     * must be set before the first map is built, and the constructor ensures this.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NotesListActivity arg0) {
      // The anonymous provider creates an inner class of this subcomponent, so BottomNoteSetting
      // injectors made here belong to this activity's subcomponent rather than to the root.
      this.bottomNoteSettingSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory get() {
              return new BottomNoteSettingSubcomponentFactory();
            }};
      this.upgradePremiumBottomDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory get() {
              return new UpgradePremiumBottomDialogSubcomponentFactory();
            }};
      this.upgradePremiumSaleDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory get() {
              return new UpgradePremiumSaleDialogSubcomponentFactory();
            }};
    }

    @Override
    public void inject(NotesListActivity arg0) {
      injectNotesListActivity(arg0);
    }

    /**
     * Sets androidInjector first and the NotesListViewModel second; each call builds a new
     * injector map and a new view model.
     */
    private NotesListActivity injectNotesListActivity(NotesListActivity instance) {
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      NotesListActivity_MembersInjector.injectViewModel(instance, notesListViewModel());
      return instance;
    }

    /**
     * Factory for BottomNoteSetting injectors under the notes-list screen; it null-checks the
     * object and returns a stateless injector.
     */
    private final class BottomNoteSettingSubcomponentFactory
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent create(
          BottomNoteSetting arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNoteSettingSubcomponentImpl(arg0);
      }
    }

    /**
     * Injects BottomNoteSetting with its own NoteDetailViewModel; it does not reuse the
     * NotesListViewModel given to the activity.
     */
    private final class BottomNoteSettingSubcomponentImpl
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent {
      private BottomNoteSettingSubcomponentImpl(BottomNoteSetting arg0) {}

      /**
       * Returns a new NoteDetailViewModel per call over the shared NoteRepository, so this object
       * and the one given to a NoteDetailActivity are always distinct.
       */
      private NoteDetailViewModel noteDetailViewModel() {
        return new NoteDetailViewModel(noteRepositoryProvider.get());
      }

      @Override
      public void inject(BottomNoteSetting arg0) {
        injectBottomNoteSetting(arg0);
      }

      /**
       * Only the view model field is written; unlike the activities, BottomNoteSetting receives no
       * androidInjector from this component.
       */
      private BottomNoteSetting injectBottomNoteSetting(BottomNoteSetting instance) {
        BottomNoteSetting_MembersInjector.injectViewModel(instance, noteDetailViewModel());
        return instance;
      }
    }

    /**
     * Factory for UpgradePremiumBottomDialog injectors, which gives that class an entry in the
     * 13-entry map.
     */
    private final class UpgradePremiumBottomDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent create(
          UpgradePremiumBottomDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumBottomDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * An injector with nothing to inject: the dialog receives no field from this component, though
     * lookup by its class still finds a factory.
     */
    private final class UpgradePremiumBottomDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent {
      private UpgradePremiumBottomDialogSubcomponentImpl(UpgradePremiumBottomDialog arg0) {}


      /**
       * Empty body, so calling inject leaves the dialog unchanged.
       */
      @Override
      public void inject(UpgradePremiumBottomDialog arg0) {
      }
    }

    /**
     * Same shape as the bottom-dialog factory, for UpgradePremiumSaleDialog.
     */
    private final class UpgradePremiumSaleDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent create(
          UpgradePremiumSaleDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumSaleDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Like the bottom-dialog injector, it writes no fields.
     */
    private final class UpgradePremiumSaleDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent {
      private UpgradePremiumSaleDialogSubcomponentImpl(UpgradePremiumSaleDialog arg0) {}


      /**
       * Empty body: the sale dialog is left as it was.
       */
      @Override
      public void inject(UpgradePremiumSaleDialog arg0) {
      }
    }
  }

  /**
   * Factory for the NoteDetailActivity injector.
   */
  private final class NoteDetailActivitySubcomponentFactory
      implements ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent create(
        NoteDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NoteDetailActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * NoteDetailActivity's injector, with the same three fragment-level providers and 13-entry map
   * as the notes-list screen.
   */
  private final class NoteDetailActivitySubcomponentImpl
      implements ActivityModule_ProvideNoteDetailActivity$app_release.NoteDetailActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory> bottomNoteSettingSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory> upgradePremiumBottomDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory> upgradePremiumSaleDialogSubcomponentFactoryProvider;

    private NoteDetailActivitySubcomponentImpl(NoteDetailActivity arg0) {

      initialize(arg0);

    }

    /**
     * Same thirteen entries as the notes-list table; the three fragment-level entries point at
     * this subcomponent's own providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
          .put(AddNoteActivity.class, (Provider) DaggerAppComponent.this.addNoteActivitySubcomponentFactoryProvider)
          .put(NotesListActivity.class, (Provider) DaggerAppComponent.this.notesListActivitySubcomponentFactoryProvider)
          .put(NoteDetailActivity.class, (Provider) DaggerAppComponent.this.noteDetailActivitySubcomponentFactoryProvider)
          .put(SearchNoteActivity.class, (Provider) DaggerAppComponent.this.searchNoteActivitySubcomponentFactoryProvider)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivitySubcomponentFactoryProvider)
          .put(LockAppSetupActivity.class, (Provider) DaggerAppComponent.this.lockAppSetupActivitySubcomponentFactoryProvider)
          .put(UpgradeSaleActivity.class, (Provider) DaggerAppComponent.this.upgradeSaleActivitySubcomponentFactoryProvider)
          .put(
              UpgradePremiumActivity.class,
              (Provider) DaggerAppComponent.this.upgradePremiumActivitySubcomponentFactoryProvider)
          .put(SetupDictionary.class, (Provider) DaggerAppComponent.this.setupDictionarySubcomponentFactoryProvider)
          .put(
              SplashScreenActivity.class,
              (Provider) DaggerAppComponent.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(BottomNoteSetting.class, (Provider) bottomNoteSettingSubcomponentFactoryProvider)
          .put(
              UpgradePremiumBottomDialog.class,
              (Provider) upgradePremiumBottomDialogSubcomponentFactoryProvider)
          .put(
              UpgradePremiumSaleDialog.class,
              (Provider) upgradePremiumSaleDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Shadows the root method, giving the activity the 13-entry injector; it is rebuilt on each
     * call.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Each call returns a new NoteDetailViewModel. The activity and the nested BottomNoteSetting
     * injector both call this method, so they end up with two separate view models over one
     * repository.
     */
    private NoteDetailViewModel noteDetailViewModel() {
      return new NoteDetailViewModel(noteRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NoteDetailActivity arg0) {
      // The nested factory classes are inner to this subcomponent, which is what lets the
      // BottomNoteSetting injector below call this subcomponent's noteDetailViewModel().
      this.bottomNoteSettingSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory get() {
              return new BottomNoteSettingSubcomponentFactory();
            }};
      this.upgradePremiumBottomDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory get() {
              return new UpgradePremiumBottomDialogSubcomponentFactory();
            }};
      this.upgradePremiumSaleDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory get() {
              return new UpgradePremiumSaleDialogSubcomponentFactory();
            }};
    }

    @Override
    public void inject(NoteDetailActivity arg0) {
      injectNoteDetailActivity(arg0);
    }

    /**
     * Writes androidInjector first, then a new NoteDetailViewModel.
     */
    private NoteDetailActivity injectNoteDetailActivity(NoteDetailActivity instance) {
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      NoteDetailActivity_MembersInjector.injectViewModel(instance, noteDetailViewModel());
      return instance;
    }

    private final class BottomNoteSettingSubcomponentFactory
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent create(
          BottomNoteSetting arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNoteSettingSubcomponentImpl(arg0);
      }
    }

    /**
     * Unlike its counterparts under the other three screens, this injector declares no view-model
     * method. It uses the enclosing subcomponent's noteDetailViewModel(), which still creates a
     * new object per call.
     */
    private final class BottomNoteSettingSubcomponentImpl
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent {
      private BottomNoteSettingSubcomponentImpl(BottomNoteSetting arg0) {}


      @Override
      public void inject(BottomNoteSetting arg0) {
        injectBottomNoteSetting(arg0);
      }

      private BottomNoteSetting injectBottomNoteSetting(BottomNoteSetting instance) {
        // Resolves to NoteDetailActivitySubcomponentImpl.noteDetailViewModel(), because this inner
        // class declares none.
        BottomNoteSetting_MembersInjector.injectViewModel(instance, noteDetailViewModel());
        return instance;
      }
    }

    private final class UpgradePremiumBottomDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent create(
          UpgradePremiumBottomDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumBottomDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Writes nothing into the dialog, as under the notes-list screen.
     */
    private final class UpgradePremiumBottomDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent {
      private UpgradePremiumBottomDialogSubcomponentImpl(UpgradePremiumBottomDialog arg0) {}


      @Override
      public void inject(UpgradePremiumBottomDialog arg0) {
      }
    }

    private final class UpgradePremiumSaleDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent create(
          UpgradePremiumSaleDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumSaleDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Writes nothing into the sale dialog, as under the other screens.
     */
    private final class UpgradePremiumSaleDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent {
      private UpgradePremiumSaleDialogSubcomponentImpl(UpgradePremiumSaleDialog arg0) {}


      @Override
      public void inject(UpgradePremiumSaleDialog arg0) {
      }
    }
  }

  /**
   * Factory for the SearchNoteActivity injector.
   */
  private final class SearchNoteActivitySubcomponentFactory
      implements ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent create(
        SearchNoteActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchNoteActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * SearchNoteActivity's injector. It has the same fragment-level providers and 13-entry map as
   * the notes-list and note-detail screens, plus a SearchNoteViewModel for the activity.
   */
  private final class SearchNoteActivitySubcomponentImpl
      implements ActivityModule_ProvideSearchNoteActivity$app_release.SearchNoteActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory> bottomNoteSettingSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory> upgradePremiumBottomDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory> upgradePremiumSaleDialogSubcomponentFactoryProvider;

    private SearchNoteActivitySubcomponentImpl(SearchNoteActivity arg0) {

      initialize(arg0);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Same thirteen entries as the other extended tables; edits to the activity list must be
      // repeated here.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
          .put(AddNoteActivity.class, (Provider) DaggerAppComponent.this.addNoteActivitySubcomponentFactoryProvider)
          .put(NotesListActivity.class, (Provider) DaggerAppComponent.this.notesListActivitySubcomponentFactoryProvider)
          .put(NoteDetailActivity.class, (Provider) DaggerAppComponent.this.noteDetailActivitySubcomponentFactoryProvider)
          .put(SearchNoteActivity.class, (Provider) DaggerAppComponent.this.searchNoteActivitySubcomponentFactoryProvider)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivitySubcomponentFactoryProvider)
          .put(LockAppSetupActivity.class, (Provider) DaggerAppComponent.this.lockAppSetupActivitySubcomponentFactoryProvider)
          .put(UpgradeSaleActivity.class, (Provider) DaggerAppComponent.this.upgradeSaleActivitySubcomponentFactoryProvider)
          .put(
              UpgradePremiumActivity.class,
              (Provider) DaggerAppComponent.this.upgradePremiumActivitySubcomponentFactoryProvider)
          .put(SetupDictionary.class, (Provider) DaggerAppComponent.this.setupDictionarySubcomponentFactoryProvider)
          .put(
              SplashScreenActivity.class,
              (Provider) DaggerAppComponent.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(BottomNoteSetting.class, (Provider) bottomNoteSettingSubcomponentFactoryProvider)
          .put(
              UpgradePremiumBottomDialog.class,
              (Provider) upgradePremiumBottomDialogSubcomponentFactoryProvider)
          .put(
              UpgradePremiumSaleDialog.class,
              (Provider) upgradePremiumSaleDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Shadows the root method, so the search activity gets the 13-entry injector.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Returns a new SearchNoteViewModel per call over the shared NoteRepository.
     */
    private SearchNoteViewModel searchNoteViewModel() {
      return new SearchNoteViewModel(noteRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchNoteActivity arg0) {
      this.bottomNoteSettingSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory get() {
              return new BottomNoteSettingSubcomponentFactory();
            }};
      this.upgradePremiumBottomDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory get() {
              return new UpgradePremiumBottomDialogSubcomponentFactory();
            }};
      this.upgradePremiumSaleDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory get() {
              return new UpgradePremiumSaleDialogSubcomponentFactory();
            }};
    }

    @Override
    public void inject(SearchNoteActivity arg0) {
      injectSearchNoteActivity(arg0);
    }

    /**
     * Writes androidInjector with the 13-entry map first, then the search view model.
     */
    private SearchNoteActivity injectSearchNoteActivity(SearchNoteActivity instance) {
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SearchNoteActivity_MembersInjector.injectViewModel(instance, searchNoteViewModel());
      return instance;
    }

    private final class BottomNoteSettingSubcomponentFactory
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent create(
          BottomNoteSetting arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNoteSettingSubcomponentImpl(arg0);
      }
    }

    /**
     * BottomNoteSetting injected under the search screen gets a NoteDetailViewModel from the
     * method below, not the activity's SearchNoteViewModel.
     */
    private final class BottomNoteSettingSubcomponentImpl
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent {
      private BottomNoteSettingSubcomponentImpl(BottomNoteSetting arg0) {}

      private NoteDetailViewModel noteDetailViewModel() {
        return new NoteDetailViewModel(noteRepositoryProvider.get());
      }

      @Override
      public void inject(BottomNoteSetting arg0) {
        injectBottomNoteSetting(arg0);
      }

      private BottomNoteSetting injectBottomNoteSetting(BottomNoteSetting instance) {
        BottomNoteSetting_MembersInjector.injectViewModel(instance, noteDetailViewModel());
        return instance;
      }
    }

    private final class UpgradePremiumBottomDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent create(
          UpgradePremiumBottomDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumBottomDialogSubcomponentImpl(arg0);
      }
    }

    private final class UpgradePremiumBottomDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent {
      private UpgradePremiumBottomDialogSubcomponentImpl(UpgradePremiumBottomDialog arg0) {}


      @Override
      public void inject(UpgradePremiumBottomDialog arg0) {
      }
    }

    private final class UpgradePremiumSaleDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent create(
          UpgradePremiumSaleDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumSaleDialogSubcomponentImpl(arg0);
      }
    }

    private final class UpgradePremiumSaleDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent {
      private UpgradePremiumSaleDialogSubcomponentImpl(UpgradePremiumSaleDialog arg0) {}


      @Override
      public void inject(UpgradePremiumSaleDialog arg0) {
      }
    }
  }

  /**
   * Factory for the SettingActivity injector.
   */
  private final class SettingActivitySubcomponentFactory
      implements ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent create(
        SettingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * SettingActivity's injector carries the three fragment-level providers like the other 13-entry
   * screens but builds no view model.
   */
  private final class SettingActivitySubcomponentImpl
      implements ActivityModule_ProvideSettingActivity$app_release.SettingActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory> bottomNoteSettingSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory> upgradePremiumBottomDialogSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory> upgradePremiumSaleDialogSubcomponentFactoryProvider;

    private SettingActivitySubcomponentImpl(SettingActivity arg0) {

      initialize(arg0);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The fourth copy of the thirteen entries; it must stay in step with the root table and the
      // other three.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
          .put(AddNoteActivity.class, (Provider) DaggerAppComponent.this.addNoteActivitySubcomponentFactoryProvider)
          .put(NotesListActivity.class, (Provider) DaggerAppComponent.this.notesListActivitySubcomponentFactoryProvider)
          .put(NoteDetailActivity.class, (Provider) DaggerAppComponent.this.noteDetailActivitySubcomponentFactoryProvider)
          .put(SearchNoteActivity.class, (Provider) DaggerAppComponent.this.searchNoteActivitySubcomponentFactoryProvider)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivitySubcomponentFactoryProvider)
          .put(LockAppSetupActivity.class, (Provider) DaggerAppComponent.this.lockAppSetupActivitySubcomponentFactoryProvider)
          .put(UpgradeSaleActivity.class, (Provider) DaggerAppComponent.this.upgradeSaleActivitySubcomponentFactoryProvider)
          .put(
              UpgradePremiumActivity.class,
              (Provider) DaggerAppComponent.this.upgradePremiumActivitySubcomponentFactoryProvider)
          .put(SetupDictionary.class, (Provider) DaggerAppComponent.this.setupDictionarySubcomponentFactoryProvider)
          .put(
              SplashScreenActivity.class,
              (Provider) DaggerAppComponent.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(BottomNoteSetting.class, (Provider) bottomNoteSettingSubcomponentFactoryProvider)
          .put(
              UpgradePremiumBottomDialog.class,
              (Provider) upgradePremiumBottomDialogSubcomponentFactoryProvider)
          .put(
              UpgradePremiumSaleDialog.class,
              (Provider) upgradePremiumSaleDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Shadows the root method, so SettingActivity and objects routed through its injector see the
     * fragment-level entries.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingActivity arg0) {
      this.bottomNoteSettingSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory get() {
              return new BottomNoteSettingSubcomponentFactory();
            }};
      this.upgradePremiumBottomDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory get() {
              return new UpgradePremiumBottomDialogSubcomponentFactory();
            }};
      this.upgradePremiumSaleDialogSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory get() {
              return new UpgradePremiumSaleDialogSubcomponentFactory();
            }};
    }

    @Override
    public void inject(SettingActivity arg0) {
      injectSettingActivity(arg0);
    }

    /**
     * Only androidInjector is written; SettingActivity receives no view model from this component.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class BottomNoteSettingSubcomponentFactory
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent create(
          BottomNoteSetting arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNoteSettingSubcomponentImpl(arg0);
      }
    }

    /**
     * Same as the other BottomNoteSetting injectors: one new NoteDetailViewModel per inject.
     */
    private final class BottomNoteSettingSubcomponentImpl
        implements FragmentBuildersModule_ContributeBottomNoteSetting.BottomNoteSettingSubcomponent {
      private BottomNoteSettingSubcomponentImpl(BottomNoteSetting arg0) {}

      private NoteDetailViewModel noteDetailViewModel() {
        return new NoteDetailViewModel(noteRepositoryProvider.get());
      }

      @Override
      public void inject(BottomNoteSetting arg0) {
        injectBottomNoteSetting(arg0);
      }

      private BottomNoteSetting injectBottomNoteSetting(BottomNoteSetting instance) {
        BottomNoteSetting_MembersInjector.injectViewModel(instance, noteDetailViewModel());
        return instance;
      }
    }

    private final class UpgradePremiumBottomDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent create(
          UpgradePremiumBottomDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumBottomDialogSubcomponentImpl(arg0);
      }
    }

    private final class UpgradePremiumBottomDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumBottomDialog.UpgradePremiumBottomDialogSubcomponent {
      private UpgradePremiumBottomDialogSubcomponentImpl(UpgradePremiumBottomDialog arg0) {}


      @Override
      public void inject(UpgradePremiumBottomDialog arg0) {
      }
    }

    private final class UpgradePremiumSaleDialogSubcomponentFactory
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent create(
          UpgradePremiumSaleDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new UpgradePremiumSaleDialogSubcomponentImpl(arg0);
      }
    }

    private final class UpgradePremiumSaleDialogSubcomponentImpl
        implements FragmentBuildersModule_ContributeUpgradePremiumSaleDialog.UpgradePremiumSaleDialogSubcomponent {
      private UpgradePremiumSaleDialogSubcomponentImpl(UpgradePremiumSaleDialog arg0) {}


      @Override
      public void inject(UpgradePremiumSaleDialog arg0) {
      }
    }
  }

  /**
   * Factory for the LockAppSetupActivity injector.
   */
  private final class LockAppSetupActivitySubcomponentFactory
      implements ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent create(
        LockAppSetupActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LockAppSetupActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Root-level injector with no fragment-level providers; inject only writes androidInjector.
   */
  private final class LockAppSetupActivitySubcomponentImpl
      implements ActivityModule_ProvideLockAppSetupActivity$app_release.LockAppSetupActivitySubcomponent {
    private LockAppSetupActivitySubcomponentImpl(LockAppSetupActivity arg0) {}


    @Override
    public void inject(LockAppSetupActivity arg0) {
      injectLockAppSetupActivity(arg0);
    }

    private LockAppSetupActivity injectLockAppSetupActivity(LockAppSetupActivity instance) {
      // This is the enclosing component's method, since this class declares none, so the activity
      // gets the 10-entry map.
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the UpgradeSaleActivity injector.
   */
  private final class UpgradeSaleActivitySubcomponentFactory
      implements ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent create(
        UpgradeSaleActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UpgradeSaleActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Root-level injector: no fragment-level providers and no view model.
   */
  private final class UpgradeSaleActivitySubcomponentImpl
      implements ActivityModule_ProvideUpgradeSaleActivity$app_release.UpgradeSaleActivitySubcomponent {
    private UpgradeSaleActivitySubcomponentImpl(UpgradeSaleActivity arg0) {}


    @Override
    public void inject(UpgradeSaleActivity arg0) {
      injectUpgradeSaleActivity(arg0);
    }

    private UpgradeSaleActivity injectUpgradeSaleActivity(UpgradeSaleActivity instance) {
      // Uses the root's 10-entry injector, as this class declares no map of its own.
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the UpgradePremiumActivity injector.
   */
  private final class UpgradePremiumActivitySubcomponentFactory
      implements ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent create(
        UpgradePremiumActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UpgradePremiumActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Root-level injector that only writes androidInjector.
   */
  private final class UpgradePremiumActivitySubcomponentImpl
      implements ActivityModule_ProvideUpgradePremiumActivity$app_release.UpgradePremiumActivitySubcomponent {
    private UpgradePremiumActivitySubcomponentImpl(UpgradePremiumActivity arg0) {}


    @Override
    public void inject(UpgradePremiumActivity arg0) {
      injectUpgradePremiumActivity(arg0);
    }

    private UpgradePremiumActivity injectUpgradePremiumActivity(UpgradePremiumActivity instance) {
      // Uses the root's 10-entry injector, as this class declares no map of its own.
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the SetupDictionary injector.
   */
  private final class SetupDictionarySubcomponentFactory
      implements ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent create(
        SetupDictionary arg0) {
      Preconditions.checkNotNull(arg0);
      return new SetupDictionarySubcomponentImpl(arg0);
    }
  }

  /**
   * SetupDictionary's injector gives a root-level androidInjector plus a view model over the
   * voice-command repository rather than the note repository.
   */
  private final class SetupDictionarySubcomponentImpl
      implements ActivityModule_ProvideSetupDictionary$app_release.SetupDictionarySubcomponent {
    private SetupDictionarySubcomponentImpl(SetupDictionary arg0) {}

    /**
     * Returns a new VoiceCommandViewModel per call; the VoiceCommandsRepository inside is the
     * component-wide cached one, also used by AddNoteViewModel.
     */
    private VoiceCommandViewModel voiceCommandViewModel() {
      return new VoiceCommandViewModel(voiceCommandsRepositoryProvider.get());
    }

    @Override
    public void inject(SetupDictionary arg0) {
      injectSetupDictionary(arg0);
    }

    /**
     * Writes androidInjector through the BaseActivity member injector, then the view model through
     * SetupDictionary's own member injector.
     */
    private SetupDictionary injectSetupDictionary(SetupDictionary instance) {
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SetupDictionary_MembersInjector.injectViewModel(instance, voiceCommandViewModel());
      return instance;
    }
  }

  /**
   * Factory for the SplashScreenActivity injector.
   */
  private final class SplashScreenActivitySubcomponentFactory
      implements ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent create(
        SplashScreenActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SplashScreenActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Root-level injector that writes only androidInjector.
   */
  private final class SplashScreenActivitySubcomponentImpl
      implements ActivityModule_ProvideSplashScreenActivity$app_release.SplashScreenActivitySubcomponent {
    private SplashScreenActivitySubcomponentImpl(SplashScreenActivity arg0) {}


    @Override
    public void inject(SplashScreenActivity arg0) {
      injectSplashScreenActivity(arg0);
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // Uses the root's 10-entry injector, as this class declares no map of its own.
      BaseActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Collects the one required input, the Application. Each build() call makes an independent
   * component with its own AppModule and its own cached objects.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Null until application(...) is called; build checks it.
     */
    private Application application;

    @Override
    public Builder application(Application applicationParam) {
      // Throws NullPointerException on a null Application, so the field is either unset or
      // non-null. Returning this allows builder().application(app).build() chaining.
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // AppModule is constructed here with no arguments; every database and DAO factory in
      // initialize calls this one module instance.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }
}
