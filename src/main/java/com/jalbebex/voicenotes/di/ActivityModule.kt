/*
 * Registers the app's activities with Dagger's Android injection: each method makes Dagger
 * generate a subcomponent and injector factory for the returned activity type, collected through
 * AndroidInjectionModule in AppComponent. An activity can be injected only if it is listed here.
 * Fragment and dialog injectors from FragmentBuildersModule exist only under the activities that
 * name that module.
 */
package com.jalbebex.voicenotes.di

import com.jalbebex.voicenotes.ui.SplashScreenActivity
import com.jalbebex.voicenotes.ui.create.AddNoteActivity
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity
import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.ui.premium.UpgradeSaleActivity
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity
import com.jalbebex.voicenotes.ui.setting.SettingActivity
import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

    /**
     * Dagger reads only the return type and never calls the method, so this builds the injector
     * for AddNoteActivity whatever the method is called.
     */
    @ContributesAndroidInjector
    internal abstract fun provideJalbeBexActivity() : AddNoteActivity

    /**
     * Listing FragmentBuildersModule here lets the bottom dialogs shown inside this activity be
     * injected; activities without it cannot inject those dialogs.
     */
    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun provideNotesListActivity() : NotesListActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun provideNoteDetailActivity() : NoteDetailActivity

    @ContributesAndroidInjector
    internal abstract fun provideSplashScreenActivity() : SplashScreenActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun provideSearchNoteActivity() : SearchNoteActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun provideSettingActivity(): SettingActivity

    @ContributesAndroidInjector
    internal abstract fun provideLockAppSetupActivity(): LockAppSetupActivity

    @ContributesAndroidInjector
    internal abstract fun provideUpgradeSaleActivity(): UpgradeSaleActivity

    @ContributesAndroidInjector
    internal abstract fun provideUpgradePremiumActivity(): UpgradePremiumActivity

    @ContributesAndroidInjector
    internal abstract fun provideSetupDictionary(): SetupDictionary

}
