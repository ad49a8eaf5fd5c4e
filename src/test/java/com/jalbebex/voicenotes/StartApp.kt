package com.jalbebex.voicenotes

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (README: `mvn -B test -Dtest=StartApp`): the real JalbeBexApp
 * from the manifest, the launcher activity and the screen it opens, saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val screen = startApp()
        // Idles the main looper once so that posted work runs before drawing.
        waitFor { true }
        val decor = screen.window.decorView
        // The decor view spans the window. At 360 by 640 dp and xxhdpi's 3 pixels per dp, that is
        // 1080 by 1920 pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // Drawing yields real pixels only because of the class's NATIVE graphics mode.
        decor.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${screen.javaClass.name}; screen saved to target/start-screen.png")
    }
}
