/*
 * Checks what free and VIP users see in the ad and sale areas. noteScreenAdContainers stores one
 * note, opens it from the list, then opens a new note, and returns the ad container of both
 * screens. The two ad tests differ only in the VIP flag set before the app starts. The countdown
 * test sets a sale end time and waits for the list's bottom banner to fill in.
 */
package com.jalbebex.voicenotes.ui.notes

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsAndBannersJobTest {
    @Before
    fun reset() = resetSingletons()

    /** Opens the stored note and a new note from the list; returns each screen's ad container. */
    private fun noteScreenAdContainers(): List<FrameLayout> {
        store(note("shopping", "milk"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val list = startApp() as NotesListActivity
        val recycler = list.binding.recyclerNotes
        waitFor { rows(recycler).size == 1 }
        // The card ignores taps in the first moments after boot and after the list is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The tap sits inside the wait, so it repeats until a screen has been started. A peek
        // leaves that intent for follow to take.
        waitFor { recycler.getChildAt(0).performClick(); shadowOf(list).peekNextStartedActivity() != null }
        val detail = follow(list)
        // Opening the new-note screen from the same list gives the second container.
        list.binding.createNote.performClick()
        val add = follow(list)
        return listOf(detail, add).map { it.findViewById<FrameLayout>(R.id.ad_view_container) }
    }

    @Test
    fun freeUserGetsBannerAdsInTheNoteScreens() {
        noteScreenAdContainers().forEach {
            assertEquals(View.VISIBLE, it.visibility)
            assertTrue(it.getChildAt(0) is AdView)
        }
    }

    @Test
    fun vipUserGetsNoBannerAds() {
        // Set before any screen starts, so both note screens are built for a VIP user.
        SettingManager.setUserVip(true)
        noteScreenAdContainers().forEach { assertEquals(View.GONE, it.visibility) }
    }

    @Test
    fun notesListShowsTheSaleCountdownAfterTheRemoteConfigFetch() {
        // The end is 2 days and 3 hours away, which is 183,600,000 ms. A moment passes before the
        // banner renders, so it reads 2 days, 2 hours, 59 minutes and some seconds, as the regex
        // expects.
        SettingManager.setSaleEndTime(System.currentTimeMillis() + 2 * 24 * 3600_000L + 3 * 3600_000L)
        val list = startApp() as NotesListActivity
        val sale = list.binding.saleBannerBottom
        waitFor { sale.root.visibility == View.VISIBLE && sale.remainTime.text.isNotEmpty() }
        assertTrue(sale.remainTime.text.toString(), Regex("2d: 2h: 59m: \\d+s ").matches(sale.remainTime.text))
        // The defaults say not to offer the dark theme trial, and name version 41: no update dialog.
        assertEquals(View.GONE, list.binding.tryDarkTheme.root.visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
