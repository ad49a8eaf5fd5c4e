/*
 * Inflates every layout file under src/main/res/layout through its generated view binding class,
 * found and called by reflection under the app's theme. A binding whose inflate can't find a view
 * or gets the wrong view type throws, and that fails the test. The final count checks that the
 * directory listing found 39 layouts.
 */
package com.jalbebex.voicenotes

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every layout inflates through its binding class: a missing view or a wrong type fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // Wraps the application context with AppTheme so that theme attributes used in the layouts
        // resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        // Maps a file name to its binding class name by capitalising each underscore-separated
        // part and appending Binding. For example, activity_main becomes ActivityMainBinding.
        val inflated = layouts.map { name ->
            val className = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = Class.forName("com.jalbebex.voicenotes.databinding.$className")
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ViewBinding
            binding.root.javaClass
        }
        assertEquals(39, inflated.size)
    }
}
