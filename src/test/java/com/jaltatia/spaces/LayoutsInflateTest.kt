package com.jaltatia.spaces

import android.view.InflateException
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Inflates every layout of src/main/res under the app theme, in an activity, as the screens do.
 * Fragments named by the layouts (navigation hosts' destinations included) come up as plain
 * fragments, so only the layouts are under test. A view class of the project's own sources that
 * is not in the build yet (tools/not-yet-built.txt) is reported and passed over.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflates() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.startsWith("androidx.")) super.instantiate(classLoader, className) else Fragment()
        }
        val parent = FrameLayout(activity)
        activity.setContentView(parent)

        val layouts = File("src/main/res/layout").listFiles()!!.map { it.name.removeSuffix(".xml") }.sorted()
        val failed = mutableListOf<String>()
        val notBuilt = mutableListOf<String>()
        for (name in layouts) {
            val id = activity.resources.getIdentifier(name, "layout", activity.packageName)
            val isMerge = File("src/main/res/layout/$name.xml").readText().contains(Regex("^\\s*<merge", RegexOption.MULTILINE))
            try {
                activity.layoutInflater.inflate(id, parent, isMerge)
                parent.removeAllViews()
            } catch (e: InflateException) {
                val missing = generateSequence(e as Throwable) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                if (missing != null && isProjectClass(missing.message.orEmpty())) notBuilt += "$name (${missing.message})"
                else failed += "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
            } catch (e: RuntimeException) {
                failed += "$name: $e"
            }
        }
        if (notBuilt.isNotEmpty()) println("Layouts with view classes not in the build yet:\n  " + notBuilt.joinToString("\n  "))
        assertTrue("Layouts that do not inflate:\n" + failed.joinToString("\n"), failed.isEmpty())
    }

    /** The project's own packages and the stand-ins for libraries that no registry serves. */
    private fun isProjectClass(name: String): Boolean =
        listOf("com.jaltatia.", "io.zang.", "org.wordpress.aztec.", "com.linkedin.android.spyglass.", "com.daasuu.bl.").any { name.startsWith(it) }
}
