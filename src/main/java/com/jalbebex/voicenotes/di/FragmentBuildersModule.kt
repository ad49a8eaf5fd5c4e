/*
 * Makes the three dialogs injectable. The module is installed only in the activity subcomponents
 * that list it in ActivityModule, so the dialogs can be injected only when shown from those
 * activities.
 */
package com.jalbebex.voicenotes.di

import com.jalbebex.voicenotes.ui.base.UpgradePremiumBottomDialog
import com.jalbebex.voicenotes.ui.base.UpgradePremiumSaleDialog
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuildersModule {
    @ContributesAndroidInjector
    internal abstract fun contributeUpgradePremiumBottomDialog(): UpgradePremiumBottomDialog

    @ContributesAndroidInjector
    internal abstract fun contributeUpgradePremiumSaleDialog(): UpgradePremiumSaleDialog

    @ContributesAndroidInjector
    internal abstract fun contributeBottomNoteSetting(): BottomNoteSetting
}
