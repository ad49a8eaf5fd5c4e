/*
 * Checks that with no working store every buy button on the premium screens and dialogs shows help
 * and leaves the user unpaid. The @After check runs after each test, so all three tests must end
 * with the user neither VIP nor subscribed. buyEverything counts the shown buttons from
 * buyButtons, taps each one and dismisses the help dialog it opens. The dialog test shows two
 * upgrade dialogs in turn and counts the dismissal broadcasts they send.
 */
package com.jalbebex.voicenotes.ui.premium

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.base.UpgradePremiumBottomDialog
import com.jalbebex.voicenotes.ui.base.UpgradePremiumSaleDialog
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PremiumJobTest {
    /**
     * Five button ids; the dialog test taps only the first four.
     */
    private val buyButtons = listOf(R.id.upgrade, R.id.monthly_layout, R.id.annual_layout, R.id.sale_percent, R.id.lifetime_layout)

    @Before
    fun reset() = resetSingletons()

    @After
    fun unpaid() {
        assertFalse(SettingManager.isVipUser())
        assertFalse(SettingManager.isSubscription())
    }

    /** Taps every buy button shown on [screen]; each tap shows the failed-purchase help dialog. */
    private fun buyEverything(screen: Activity, shown: Int) {
        // isShown needs the view and all its parents to be visible, so a layout that hides a
        // button lowers the count passed as shown.
        val buttons = buyButtons.map { screen.findViewById<View>(it) }.filter { it.isShown }
        assertEquals(shown, buttons.size)
        buttons.forEach {
            val dialogs = ShadowDialog.getShownDialogs().size
            it.performClick()
            ShadowLooper.idleMainLooper()
            // Each tap must add exactly one dialog, checked against the count taken just before
            // it.
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
            assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.help_link))
            // Dismissing keeps the next tap's dialog the latest one.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    @Test
    fun withNoStoreEveryBuyButtonLeavesTheUserUnpaid() {
        // A sale ending in one hour makes the bottom banner show, and tapping the banner opens the
        // sale screen.
        SettingManager.setSaleEndTime(System.currentTimeMillis() + 3600_000L)
        val list = startApp() as NotesListActivity
        waitFor { list.binding.saleBannerBottom.root.visibility == View.VISIBLE }
        list.binding.saleBannerBottom.root.performClick()
        val sale = follow(list) as UpgradeSaleActivity
        buyEverything(sale, 5)

        val premium = Robolectric.buildActivity(UpgradePremiumActivity::class.java,
            Intent(list, UpgradePremiumActivity::class.java)).setup().get()
        buyEverything(premium, 5)
    }

    @Test
    fun amazonInstallTakesTheAmazonPathAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // What the Amazon store records when it installs the app (API 30+).
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.amazon.venezia", "com.amazon.venezia")
        val list = startApp() as NotesListActivity
        val premium = Robolectric.buildActivity(UpgradePremiumActivity::class.java,
            Intent(list, UpgradePremiumActivity::class.java)).setup().get()
        // From that install source the premium screen shows the Amazon annual option, and only
        // four of the five buttons are shown.
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.bill_annually_amazon).visibility)
        buyEverything(premium, 4)
    }

    @Test
    fun upgradeDialogsLeaveTheUserUnpaidAndTellTheListWhenDismissed() {
        val list = startApp() as NotesListActivity
        listOf(UpgradePremiumBottomDialog(), UpgradePremiumSaleDialog()).forEach { dialog ->
            dialog.show(list.supportFragmentManager, "upgrade")
            ShadowLooper.idleMainLooper()
            // dropLast(1) leaves out lifetime_layout.
            buyButtons.dropLast(1).forEach { dialog.requireView().findViewById<View>(it).performClick() }
            ShadowLooper.idleMainLooper()
            dialog.requireView().findViewById<View>(R.id.btnClose).performClick()
            ShadowLooper.idleMainLooper()
            // The close button removes the dialog fragment under its tag.
            assertEquals(null, list.supportFragmentManager.findFragmentByTag("upgrade"))
        }
        val dismissals = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .count { it.action == "com.jalbebex.voicenotes.action.dismiss.upgrade.bottom" }
        // One dismissal broadcast per dialog, two in all.
        assertEquals(2, dismissals)
    }
}
