/*
 * Renders the launched main screen for inspection. The decor view is drawn into an ARGB bitmap of
 * its own size and saved as a PNG. A depth-first walk then gathers, in view order, the text of
 * every shown, non-blank TextView, which is written one per line and printed.
 */
package com.cybelio.beatronome

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command: launches MainActivity as the manifest starts it (past the first
 * start's intro), then writes a PNG of its window to target/screenshot.png and the texts it shows
 * to target/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestApp::class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class StartApp {
    @Test
    fun launch() {
        val activity = launchMain()
        // Runs posted main-looper work, so layout and content are in place before drawing.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target first so both writes have a directory.
        File("target").mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        File("target/screen.txt").writeText(texts.joinToString("\n"))
        println("Screen texts:\n" + texts.joinToString("\n"))
        // The only assertion is that the nav host is in the layout.
        assertTrue(activity.findViewById<View>(R.id.nav_host_fragment) != null)
    }
}
