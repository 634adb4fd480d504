/*
 * Drives the bars tab, the group screen, the edit dialog and BarView on a launched MainActivity.
 * open navigates, then polls until a fragment of the wanted type is a resumed child of the nav
 * host. RecyclerView rows are found by forcing a 1080x4000 measure and layout, then searching each
 * child's TextViews for a label. Changes that come back from Room or from dialogs are awaited with
 * waitFor rather than asserted at once.
 */
package com.cybelio.beatronome.ui.bars

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.bar.Bar
import app.bar.BarGroup
import app.bar.BarRepository
import app.bar.Result
import app.model.options.BarVector
import app.model.options.VectorView.ScaleType
import app.ui.viewmodel.MainViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.databinding.BarTabBinding
import app.databinding.TempoBindingBase
import com.cybelio.beatronome.R
import com.cybelio.beatronome.TestApp
import com.cybelio.beatronome.launchMain
import com.cybelio.beatronome.waitFor
import com.cybelio.beatronome.dialogs.EditDialog
import com.cybelio.beatronome.dialogs.SaveDialog
import com.cybelio.beatronome.visualization.BarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BarsScreensTest {

    /**
     * JUnit creates a new instance per test, so each test gets its own activity, and TestApp gives
     * it a reset database.
     */
    private val activity = launchMain()
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Takes the last resumed fragment of type T, since a newly navigated screen sits after the
     * earlier ones in the child manager.
     */
    private inline fun <reified T : Fragment> shown(): T =
        waitFor { navHost.childFragmentManager.fragments.lastOrNull { it is T && it.isResumed } as T? }

    private inline fun <reified T : Fragment> open(id: Int, args: Bundle? = null): T {
        navHost.navController.navigate(id, args)
        return shown()
    }

    /**
     * Collects every TextView's text in the subtree, depth first; other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <B : ViewDataBinding> binding(f: Fragment): B = DataBindingUtil.getBinding(f.requireView())!!

    private fun RecyclerView.row(text: String): View? {
        // The list is measured and laid out on every call, so adapter changes made since the last
        // call show up as children. Rows past 4000 px are not searched.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    /**
     * Unlike the kit's await, this waits for a value that passes test rather than any value, and
     * it returns nothing.
     */
    private fun <T> LiveData<T>.await(test: (T?) -> Boolean) {
        var v: T? = null
        observeForever { v = it }
        // waitFor needs a non-null result, so a passing check becomes true and a failing one
        // becomes null.
        waitFor { if (test(v)) true else null }
    }

    @Test
    fun groupsAreListedAndAnAddedGroupShowsUp() {
        val tab = open<BarTabFragment>(R.id.nav_bars)
        val list = binding<BarTabBinding>(tab).barList
        waitFor { list.row("My Bars") }
        // The Intro group has no menu
        assertEquals(View.INVISIBLE, waitFor { list.row("Intro") }.findViewById<View>(R.id.btn_menu)!!.visibility)

        binding<BarTabBinding>(tab).addButton.performClick()
        // The add button shows SaveDialog by tag in the tab's parent manager. The test waits until
        // the dialog is resumed, so its binding is ready.
        val save = waitFor { (tab.parentFragmentManager.findFragmentByTag("SaveDialog") as SaveDialog?)?.takeIf { it.isResumed } }
        save.binding.inputText.setText("Drums")
        // secondButton confirms, and the new group must then appear as a row once the database
        // change reaches the list.
        save.binding.secondButton.performClick()
        waitFor { list.row("Drums") }
    }

    @Test
    fun renamingAGroupStartsFromItsName() {
        val tab = open<BarTabFragment>(R.id.nav_bars)
        val list = binding<BarTabBinding>(tab).barList
        waitFor { list.row("My Bars") }
        // Calls the tab's edit callback directly with group 2, instead of going through the row's
        // menu.
        tab.onEditClick(BarGroup(2, "My Bars"))
        val save = waitFor { (tab.parentFragmentManager.findFragmentByTag("SaveDialog") as SaveDialog?)?.takeIf { it.isResumed } }
        waitFor { list.row("Intro") } // lets the dialog's bindings run
        assertEquals("My Bars", save.binding.inputText.text.toString())
        save.binding.inputText.setText("Grooves")
        save.binding.secondButton.performClick()
        waitFor { list.row("Grooves") }
    }

    @Test
    fun deletingAGroupWithBarsAsksFirst() {
        val tab = open<BarTabFragment>(R.id.nav_bars)
        val list = binding<BarTabBinding>(tab).barList
        waitFor { list.row("My Bars") }

        val before = ShadowDialog.getLatestDialog()
        // A group that holds bars gets a confirming AlertDialog instead of being deleted at once.
        // Comparing against the earlier latest dialog keeps an old dialog from matching.
        tab.onDeleteClick(BarGroup(2, "My Bars"), 2)
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before } }
        assertTrue(dialog.isShowing)
        assertNotNull(list.row("My Bars"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button, the row must disappear; returning null keeps waitFor polling
        // while the row is still there.
        waitFor { if (list.row("My Bars") == null) true else null }
    }

    @Test
    fun aBarOfAGroupLoadsIntoTheMainScreen() {
        val tab = open<BarTabFragment>(R.id.nav_bars)
        waitFor { binding<BarTabBinding>(tab).barList.row("My Bars") }.performClick()
        val bars = binding<BarTabBinding>(shown<BarGroupFragment>()).barList

        waitFor { bars.row("My Beat") }.performClick()
        // Picking a bar must navigate back to the main destination and set the repository's
        // current bar.
        waitFor { navHost.navController.currentDestination?.id?.takeIf { it == R.id.nav_main } }
        BarRepository(RuntimeEnvironment.getApplication()).currentBar.await { it?.title == "My Beat" }
    }

    @Test
    fun editBarLoadsTheBarIntoMain() {
        // EditDialog is a navigation destination that loads its bar from the barId argument; bar
        // 1337 is the seeded bar titled My Beat.
        val edit = open<EditDialog>(R.id.nav_edit, Bundle().apply { putInt("barId", 1337) })
        val form = binding<TempoBindingBase>(edit)
        waitFor { form.titleEdit.text?.toString()?.takeIf { it == "My Beat" } }
        // Reads the stored tempo straight from the repository on the IO dispatcher, to compare
        // with what the main view model ends up showing.
        val tempo = (runBlocking(Dispatchers.IO) { BarRepository(activity.application).getBar(1337) } as Result.Success).data.tempo
        form.imageButton.performClick()
        waitFor { navHost.navController.currentDestination?.id?.takeIf { it == R.id.nav_main } }
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        waitFor { vm.currentBar.value?.takeIf { it.title == "My Beat" } }
        assertEquals(tempo, vm.bpm.value!!, 0.0)
    }

    @Test
    fun anEditedTitleIsSavedFromTheToolbar() {
        val edit = open<EditDialog>(R.id.nav_edit, Bundle().apply { putInt("barId", 1337) })
        // It must be a fragment destination, so shown() found it among the nav host's child
        // fragments.
        assertTrue(navHost.navController.currentDestination is FragmentNavigator.Destination)
        val form = binding<TempoBindingBase>(edit)
        waitFor { form.titleEdit.text?.toString()?.takeIf { it == "My Beat" } }

        form.titleEdit.setText("Groove")
        // Saves through the activity's options menu rather than a button on the form.
        shadowOf(activity).clickMenuItem(R.id.action_save_edit)
        val bars = BarRepository(RuntimeEnvironment.getApplication()).getBarsForGroup(2)
        bars.await { list -> list.orEmpty().any { it.title == "Groove" } }
    }

    @Test
    fun aBarViewScrollsOnTheMainThreadOnceAndOnlyWhilePlaying() {
        val looper = shadowOf(Looper.getMainLooper())
        // The view is built outside any layout and sized 400 by 100 by hand. Its scrolling runs on
        // the main looper, which the test advances with idleFor.
        val view = BarView(activity, Robolectric.buildAttributeSet().build()).apply { layout(0, 0, 400, 100) }
        // No bar yet, so no bar duration: a jump would loop on delay(0), unless stopped here.
        view.setOnScrollChangeListener { _, _, _, _, _ -> view.play = false }
        view.play(true)
        looper.idleFor(Duration.ofSeconds(1))
        // Either nothing scrolled or the listener stopped playback at the first scroll; either way
        // scrollX stays at 0.
        assertEquals(0, view.scrollX)
        var steps = 0
        val threads = mutableSetOf<Thread>()
        // This listener replaces the first one. It counts only rightward scrolls and records the
        // thread of every scroll.
        view.setOnScrollChangeListener { _, x, _, oldX, _ -> threads += Thread.currentThread(); if (x > oldX) steps++ }
        view.vector = BarVector(Bar("0:T:60:4:Q:{l=0, n=0, h=0}:1,1,1,1"), true, ScaleType.FIT_BAR).apply { bounds.set(0f, 0f, 400f, 100f) }
        view.play(true)
        looper.idleFor(Duration.ofMillis(2100)) // a 4 s bar scrolls from its half on, 5 px every 50 ms
        // Stopping and restarting must leave exactly one scroll loop. steps is reset so only the
        // next 3 s are counted.
        view.play(false); view.play(true)
        steps = 0
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(21, steps) // one scroll loop, not the old one beside it
        view.play(false) // before the first jump back
        looper.idleFor(Duration.ofSeconds(5))
        // After 5 s with playback off, the view must be back at scrollX 0.
        assertEquals(0, view.scrollX)
        // Every recorded scroll must have come from the main looper's thread.
        assertEquals(setOf(Looper.getMainLooper().thread), threads)
    }
}
