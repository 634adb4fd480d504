/*
 * Runs the practice screen. It lists practice sessions in a spinner, shows the current session's
 * sets in a list and as a line chart of tempo over bars, and starts or stops playback. The view
 * model's currentSesh LiveData is the hub: the spinner and onSeshListChanged set it,
 * onSessionChanged then loads that session's sets, and onSetsLoaded fills the list and rebuilds
 * the chart. selectedHighlight records the selected set; chart taps, previous/next buttons and
 * metronome ticks update it and copy it into the session. Set edits go through SetEditDialog and
 * come back in onSetSaved, which stores the set and re-sets currentSesh to force a reload.
 */
package com.cybelio.beatronome.ui.practice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.PlayButton
import com.cybelio.beatronome.dialogs.SaveDialog
import com.cybelio.beatronome.dialogs.SetEditDialog
import app.bar.TempoPlan
import app.draw.BaseAppViewModel
import app.draw.PathBuilder
import app.databinding.FragmentPracticeBinding
import factory.ExtrasViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.ViewListener
import metronome.MetronomeTick
import app.metronome.NoteValue
import app.metronome.PlayMode
import app.bar.MetronomeState
import app.bar.PracticeSesh
import app.bar.SeshRepository
import app.bar.SeshWithSets
import app.bar.SetRepository
import practice.PracticeViewModel
import practice.SeshAdapter
import practice.SetAdapter
import app.model.options.NoteVector
import app.paths.AppUtils
import app.paths.ScaleAnimator.animateScale
import app.paths.registerIntentReceiver

/**
 * Acts as the listener for chart selection, the set edit dialog, the play button and session
 * rename/delete actions, so each of these callbacks comes back to this fragment.
 */
class PracticeFragment : Fragment(), OnChartValueSelectedListener, SetEditDialog.OnSetSavedListener,
    ViewListener, PlayButton.OnActionPlayListener, SeshAdapter.SeshActionListener {
    /**
     * Created in onStart and unregistered in onStop, so it only receives the play action while the
     * fragment is started.
     */
    private lateinit var notificationActionReceiver: BroadcastReceiver

    /**
     * Shared with the activity, and handed to the factory below as one of the practice view
     * model's constructor extras.
     */
    private val mainViewModel: BaseAppViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the factory gets the activity view model and two repositories built
     * on the application instance, in this order.
     */
    private val practiceViewModel: PracticeViewModel by viewModels {
        ExtrasViewModelFactory(
            arrayOf(
                mainViewModel,
                SetRepository(App.instance!!),
                SeshRepository(App.instance!!)
            )
        )
    }
    /**
     * A row click goes through onSetItemClick to updateUIOnSelection with the row's index.
     */
    private val setAdapter = SetAdapter(this::onSetItemClick)
    private val seshAdapter = SeshAdapter()
    /**
     * Chart highlight of the selected set; its dataSetIndex is the set's position in both the list
     * and the chart. It starts at set 0, x 0, y 0.
     */
    private var selectedHighlight: Highlight = Highlight(0f, 0, 0)
    /**
     * Filled from the grey colour resource in setupChart and then used by createDataSet for
     * circles and value text.
     */
    private var greyColor = 0
    /**
     * Fill for sets that are not selected; drawableSec marks the selected set in
     * highlightSelectedSet.
     */
    private lateinit var drawablePrim: Drawable
    private lateinit var drawableSec: Drawable
    /**
     * Index of the set last followed during playback, compared in updateUIOnClick so the list only
     * scrolls when the playing set changes.
     */
    private var selectedSetIndex = 0
    /**
     * Sets LiveData of the session currently followed, kept so onSessionChanged can stop observing
     * it on the next change.
     */
    private var setsLive: LiveData<List<MetronomeState>>? = null
    private lateinit var binding: FragmentPracticeBinding
    /**
     * Filled with the play action in onCreate and used when the receiver is registered in onStart.
     */
    private val intentFilter = IntentFilter()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.practice, menu)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.getSharedPreferences("", Context.MODE_PRIVATE)
        // Both fills are loaded once on attach; the !! makes a missing drawable fail here rather
        // than while drawing the chart.
        drawablePrim = ContextCompat.getDrawable(context, R.drawable.chart_fade)!!
        drawableSec = ContextCompat.getDrawable(
            context,
            R.drawable.chart_fade_secondary
        )!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once per fragment instance, so repeated onStart calls reuse the same filter.
        intentFilter.addAction("com.cybelio.beatronome.ACTION_PLAY")
    }

    override fun onStart() {
        val context = context
        if (context != null) {
            // A broadcast with the play action toggles playback through play(), just as the play
            // button does.
            notificationActionReceiver = context.registerIntentReceiver(intentFilter) {
                when (it?.action) {
                    "com.cybelio.beatronome.ACTION_PLAY" -> play()
                }
            }
        }
        super.onStart()
    }

    override fun onStop() {
        // Pairs with the registration in onStart.
        context?.unregisterReceiver(notificationActionReceiver)
        super.onStop()
    }

    @Suppress("SameParameterValue")
    private fun showNothingToPlay() {
        // Returns silently when the fragment is detached; otherwise deselects the play button so
        // it does not show a playing state.
        val ctx = context ?: return
        binding.playButton.playButton.isSelected = false
        Toast.makeText(ctx, getString(R.string.practice_play_nothing), Toast.LENGTH_LONG).show()
    }

    /**
     * Selects set idx on the main thread. It highlights the chart at that data set's smallest x
     * and y and sends that y to the view model as tempo. It sets the base note from the set's bar,
     * or quarter when there is no bar. It then stores the highlight in the current session and
     * recolours the fills.
     */
    private fun updateUIOnSelection(idx: Int) = GlobalScope.launch(Dispatchers.Main) {
        binding.chart.apply {
            // Indices past the last data set are ignored. For example, with 3 data sets only idx 0
            // to 2 have any effect; with no chart data the bound is -1, so nothing happens.
            if (idx <= (data?.dataSets?.size ?: 0) - 1) {
                val x = data.getDataSetByIndex(idx).xMin
                val y = data.getDataSetByIndex(idx).yMin
                selectedHighlight = Highlight(x, y, idx)
                practiceViewModel.setBpm(y)
                val totalPracticeSets = setAdapter.currentList
                // If the adapter list is shorter than the chart, the coroutine ends here, after
                // the tempo has changed but before the base note and highlight change.
                val bar = totalPracticeSets.getOrElse(idx) { return@launch }.bar
                val noteValue = bar?.noteValue ?: NoteValue.QUARTER
                practiceViewModel.setBaseNote(noteValue)
                highlightValue(selectedHighlight, false)
                practiceViewModel.currentSesh.value?.setSelectedHighlight(
                    selectedHighlight
                )
                highlightSelectedSet(idx)
            }
        }
    }

    private fun onSetItemClick(i: Int) {
        updateUIOnSelection(i)
    }

    /**
     * Runs for each emission of the current session's sets. The session object gets the list, the
     * list and chart are rebuilt, and tempo and base note reset to the first set's start tempo and
     * note value.
     */
    private fun onSetsLoaded(sets: List<MetronomeState>) {
        val currentSession = practiceViewModel.currentSesh.value
        currentSession?.sets = sets
        setAdapter.setSets(sets)
        updateChartData(sets)
        // With no sets, tempo and base note keep their previous values.
        if (sets.isNotEmpty()) {
            practiceViewModel.setBpm(sets[0].tempoPlan.tempoStart)
            practiceViewModel.setBaseNote(sets[0].bar?.noteValue ?: NoteValue.QUARTER)
        }
    }

    /**
     * Runs whenever currentSesh is set, including when the same object is set again; the list is
     * cleared at once and refilled when the sets arrive.
     */
    private fun onSessionChanged(it: SeshWithSets?) {
        // The previous session's sets are no longer followed, so a late load cannot replace these.
        setsLive?.removeObservers(viewLifecycleOwner)
        // A null session leaves no sets observed, so the list stays empty until another session is
        // set.
        if (it == null) {
            setAdapter.setSets(emptyList())
        } else {
            setAdapter.setSets(emptyList())
            setsLive = practiceViewModel.loadSets(it.sesh.id)
                .apply { observe(viewLifecycleOwner) { sets -> onSetsLoaded(sets) } }
        }
    }

    /**
     * Mirrors the session list into the spinner adapter and keeps currentSesh consistent with what
     * the spinner shows.
     */
    private fun onSeshListChanged(newSessions: List<PracticeSesh>) {
        val binding = binding
        // Does nothing until onCreateView has attached the adapter to the spinner.
        if (binding.spinner.adapter == null) {
            return
        }
        if (newSessions.isNotEmpty()) {
            seshAdapter.seshs.clear()
            seshAdapter.seshs.addAll(newSessions)
            val currentSession = practiceViewModel.currentSesh.value
            // With no current session, the first session in the list becomes current.
            if (currentSession == null) {
                val seshViewModel = SeshWithSets()
                seshViewModel.sesh = newSessions.first()
                practiceViewModel.currentSesh.value = seshViewModel
            } else if (newSessions.last().id == -1) {
                // A last session with id -1 is the unsaved one (saveSession checks the same id).
                // It is selected in the spinner without firing the listener and made current.
                val seshViewModel = SeshWithSets()
                seshViewModel.sesh = newSessions[newSessions.size - 1]
                binding.spinner.setSelection(newSessions.size - 1, false)
                practiceViewModel.currentSesh.value = seshViewModel
            } else {
                // Otherwise, if the spinner shows a different session, it is moved back to the
                // current one, found with indexOf and so by PracticeSesh equality. Setting
                // currentSesh again then reloads its sets.
                val selectedSesh = binding.spinner.selectedItem as PracticeSesh?
                if (selectedSesh == null || currentSession.sesh.id != selectedSesh.id) {
                    binding.spinner.setSelection(
                        newSessions.indexOf(currentSession.sesh),
                        false
                    )
                    practiceViewModel.currentSesh.value = currentSession
                }
            }
        } else {
            // An empty list clears the spinner entries but leaves currentSesh unchanged.
            seshAdapter.seshs.clear()
        }
        seshAdapter.notifyDataSetChanged()
    }

    /**
     * Handles each metronome tick by mode. CLICK moves the selection to the playing set, COUNT
     * shows the count-in number with a scale animation lasting the tick time, and STOP resets the
     * play button; other modes are ignored.
     */
    private fun onClickEvent(tick: MetronomeTick) {
        when (tick.mode) {
            PlayMode.CLICK -> {
                updateUIOnClick(tick)
            }
            PlayMode.COUNT -> {
                binding.headerBinding.label.apply {
                    // currentIndex is zero-based, so the first count shows 1.
                    text = (tick.currentIndex + 1).toString()
                    animateScale(
                        this,
                        0.0f,
                        3.0f,
                        0.0f,
                        3.0f,
                        tick.tickTime
                    )
                }
            }
            PlayMode.STOP -> stop()
            else -> { }
        }
    }

    private fun onNewClick(view: View) {
        createNewSession()
    }

    private fun onAddSetClick(view: View) {
        addSet()
    }

    private fun onPrevSetClick(view: View) {
        selectPreviousSet()
    }

    private fun onNextSetClick(view: View) {
        selectNextSet()
    }

    @Suppress("EmptyMethod")
    private fun onPlayButtonClick(view: View) {
    }

    private fun onEditSetClick(view: View) {
        editSet()
    }

    private fun onRemoveSetClick(view: View) {
        removeSelectedSet()
    }

    /**
     * Each tempo state from the view model goes to the set adapter through its selectedLive
     * LiveData.
     */
    private fun onBeatStateChanged(beat: NoteVector) {
        setAdapter.selectedLive.value = beat
    }

    /**
     * Only PracticeSesh saves are handled: insertWithChecks runs, and any exception is shown as a
     * toast and skips the success message.
     */
    override fun onItemChanged(objToSave: Any) {
        if (objToSave is PracticeSesh) {
            try {
                practiceViewModel.insertWithChecks()
            } catch (e: Exception) {
                Toast.makeText(context, "Error saving title. " + e.message, Toast.LENGTH_LONG)
                    .show()
                return
            }
            Toast.makeText(
                context,
                String.format(getString(R.string.item_saved), getString(R.string.session)),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onSeshDelete(sesh: PracticeSesh) {
        confirmDeleteSession(sesh)
    }

    /**
     * Opens SaveDialog on the given session, with this fragment set as its target fragment.
     */
    override fun onSeshRename(sesh: PracticeSesh) {
        val d = SaveDialog()
        d.setTargetFragment(this, 0)
        d.target = sesh
        d.show(parentFragmentManager, "SaveDialog")
    }

    /**
     * Asks before deleting. If the session is the current one, playback stops and the play button,
     * list and chart are cleared first. The session is then removed from the view model and the
     * spinner, and the spinner moves to the last remaining session.
     */
    private fun confirmDeleteSession(seshToDelete: PracticeSesh) {
        val ctx = context ?: return
        val builder = AlertDialog.Builder(ctx)
        builder.setMessage(getString(R.string.alert_sure_to_delete))
            .setTitle(getString(R.string.alert_delete_confirm))
        binding.apply {
            builder.setPositiveButton(R.string.yes) { dialog, _ ->
                if (seshToDelete == practiceViewModel.currentSesh.value?.sesh) {
                    if (practiceViewModel.isServicePlaying()) practiceViewModel.stop()
                    playButton.playButton.isSelected = false
                    setAdapter.setSets(emptyList())
                    setAdapter.notifyDataSetChanged()
                    chart.clear()
                }
                practiceViewModel.remove(seshToDelete)
                seshAdapter.seshs.remove(seshToDelete)
                seshAdapter.notifyDataSetChanged()
                Toast.makeText(
                    App.appContext,
                    getString(R.string.practice_session_deleted),
                    Toast.LENGTH_SHORT
                ).show()
                // The spinner's adapter is seshAdapter, so this list no longer holds the deleted
                // session.
                val seshs = (spinner.adapter as SeshAdapter).seshs
                if (seshs.isNotEmpty()) {
                    spinner.setSelection(seshs.lastIndex)
                }
                dialog.cancel()
            }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Takes a set from SetEditDialog and stores its tempo plan under the current session; nothing
     * happens without a current session.
     */
    override fun onSetSaved(setWithBar: MetronomeState, fromEdit: Boolean) {
        val currentSession = practiceViewModel.currentSesh.value
        if (currentSession != null) {
            setWithBar.tempoPlan.seshId = currentSession.sesh.id
            // An edited set is stored as done, a new one as not started. For example, an edited
            // set with 12 total reps is saved with 12 completed reps, a new one with 0.
            if (fromEdit) {
                setWithBar.tempoPlan.completedReps = setWithBar.tempoPlan.totalReps
            } else {
                setWithBar.tempoPlan.completedReps = 0
            }
            val inserted = practiceViewModel.insertAsync(setWithBar.tempoPlan)
            // Re-setting the same session makes the observers reload its sets, once the set is
            // stored.
            lifecycleScope.launch {
                inserted.join()
                practiceViewModel.currentSesh.setValue(currentSession)
            }
            // The selection goes back to the first set at x 0, y 0: in the fragment, on the chart
            // when it has data sets, and in the session.
            selectedHighlight = Highlight(0f, 0, 0)
            val chart = binding.chart
            if (chart.data != null && chart.data.dataSets.isNotEmpty()) {
                chart.highlightValue(selectedHighlight, false)
            }
            currentSession.setSelectedHighlight(selectedHighlight)
        }
    }

    /**
     * Stops playback before asking, so playback stays stopped even if the user cancels. After
     * confirmation it removes every session and clears spinner, chart and list; currentSesh itself
     * is not reset here.
     */
    private fun onClearAllClick(event: MenuItem) {
        if (practiceViewModel.isServicePlaying()) practiceViewModel.stop()
        binding.playButton.playButton.isSelected = false
        val ctx = context ?: return
        val builder = AlertDialog.Builder(ctx)
        builder.setMessage(getString(R.string.alert_sure_to_delete_all))
            .setTitle(
                getString(
                    R.string.alert_delete_confirm
                )
            )
        builder.setPositiveButton(
            R.string.yes
        ) { dialog, _ ->
            practiceViewModel.removeAll()
            seshAdapter.seshs.clear()
            seshAdapter.notifyDataSetChanged()
            binding.chart.clear()
            setAdapter.setSets(emptyList())
            setAdapter.notifyDataSetChanged()
            Toast.makeText(
                App.appContext,
                getString(R.string.practice_sessions_deleted),
                Toast.LENGTH_SHORT
            ).show()
            dialog.cancel()
        }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * New, save and clear-all are handled here. Quit and about return false so another handler can
     * take them, and any other id returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_new -> createNewSession()
            R.id.action_save -> saveSession()
            R.id.action_clear_all -> onClearAllClick(item)
            R.id.action_quit, R.id.nav_about -> return false
        }
        return true
    }

    /**
     * Selects set i on the chart and in the session through updateUIOnSelection, and marks row i
     * in the list.
     */
    private fun selectSet(i: Int) {
        updateUIOnSelection(i)
        setAdapter.selectedId = i
        setAdapter.notifyDataSetChanged()
    }

    private fun createNewSession() {
        practiceViewModel.startNewSesh()
        Toast.makeText(
            App.appContext,
            getString(R.string.action_new_sesh_success),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows a get-ready label for two seconds, then re-enables the play button, shows the
     * countdown text again and starts the session. Because the timer's interval equals its length,
     * onTick runs at most once, at the start, giving one two-second scale animation.
     */
    private fun countIn(session: SeshWithSets) {
        binding.apply {
            headerBinding.label.text = getString(R.string.practice_get_ready)
            // The countdown text is hidden while the count-in runs.
            countdownText.visibility = View.GONE
            val countInTimer = object : CountDownTimer(2000L, 2000L) {
                override fun onFinish() {
                    playButton.playButton.isEnabled = true
                    countdownText.visibility = View.VISIBLE
                    practiceViewModel.play(session)
                }

                override fun onTick(millisUntilFinished: Long) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val textView = this@PracticeFragment.binding.headerBinding.label
                        animateScale(
                            textView,
                            1.0f,
                            2.0f,
                            0.0f,
                            2.0f,
                            2000L
                        )
                    }
                }
            }
            countInTimer.start()
        }
    }

    private fun selectPreviousSet() {
        selectedHighlight = with(binding.chart) {
            // Going back from the first set wraps around to the last one. With no chart data or no
            // data sets, the method returns and leaves the selection unchanged.
            val data = this.data ?: return
            // With the third set selected (index 2) this gives 1; from index 0 it gives -1, so the
            // last data set is chosen.
            val previousDataSetIndex = (selectedHighlight.dataSetIndex - 1)
            var nextHighlight = if (previousDataSetIndex >= 0) {
                val x = data.dataSets.getOrElse(previousDataSetIndex) { return }.xMin
                val y = data.dataSets.getOrElse(previousDataSetIndex) { return }.yMin
                Highlight(x, y, previousDataSetIndex)
            } else {
                val x = data.dataSets.getOrElse(data.dataSetCount - 1) { return }.xMin
                val y = data.dataSets.getOrElse(data.dataSetCount - 1) { return }.yMin
                Highlight(x, y, data.dataSetCount - 1)
            }
            nextHighlight
        }
        // Reached only after a new highlight was chosen: the list, chart and session take its
        // index, and the view model stores the highlight.
        selectSet(selectedHighlight.dataSetIndex)
        practiceViewModel.setSelectedHighlight(selectedHighlight)
    }

    /**
     * Moves to the following set. Past the last set, or with no chart data, the selection goes to
     * index 0 with the highlight at x 0, y 0 rather than at that set's values. For example, with 3
     * data sets and index 2 selected, 3 is not below 3, so index 0 is chosen.
     */
    private fun selectNextSet() {
        val chart = binding.chart
        val nextDataSetIndex = selectedHighlight.dataSetIndex + 1
        var nextHighlight = if ((chart.data?.dataSetCount ?: 0) > nextDataSetIndex) {
            val x = chart.data.dataSets[nextDataSetIndex].xMin
            val y = chart.data.dataSets[nextDataSetIndex].yMin
             Highlight(x, y, nextDataSetIndex)
        } else {
            Highlight(0f, 0f, 0)
        }
        selectedHighlight = nextHighlight
        updateUIOnSelection(selectedHighlight.dataSetIndex)
        setAdapter.selectedId = selectedHighlight.dataSetIndex
        setAdapter.notifyDataSetChanged()
        practiceViewModel.setSelectedHighlight(nextHighlight)
    }

    /**
     * Follows the playing set on the first tick of a set.
     */
    private fun updateUIOnClick(tick: MetronomeTick) = GlobalScope.launch(Dispatchers.Main) {
        // On a set's first beat, the list is updated and scrolled only when the index differs from
        // selectedSetIndex. The chart highlight moves to the tick's highlight on every such tick.
        if (tick.currentIndex == 0 && tick.currentBar == 0) {
            binding.apply {
                val index = tick.highlight.dataSetIndex
                if (index != selectedSetIndex) {
                    setAdapter.selectedId = index
                    setAdapter.notifyDataSetChanged()
                    recyclerView.layoutManager?.scrollToPosition(index)
                    highlightSelectedSet(index)
                    selectedSetIndex = index
                }
                selectedHighlight = tick.highlight
                chart.highlightValue(selectedHighlight, false)
            }
        }
    }

    /**
     * Toggles playback on the main thread. It stops when the service is playing; otherwise it
     * plays the current session, or shows the nothing-to-play toast when there is no session or it
     * has no sets.
     */
    private fun play() = GlobalScope.launch(Dispatchers.Main) {
        if (practiceViewModel.isServicePlaying()) {
            practiceViewModel.stop()
        } else {
            practiceViewModel.currentSesh.value?.let { session ->
                if (session.sets.isEmpty()) {
                    showNothingToPlay()
                } else {
                    binding.apply {
                        playButton.playButton.isSelected = true
                        chart.fitScreen()
                        // start again from the first set once the end was reached
                        if (selectedHighlight.x.toInt() == session.sessionIndex()) {
                            // The restart highlight uses data set 0 at x 0, with the chart's
                            // overall largest tempo as y.
                            selectedHighlight =
                                Highlight(0f, chart.data.yMax, 0)
                            session.setSelectedHighlight(selectedHighlight)
                        }
                        // An unset count option counts as off. When it is on, the play button is
                        // disabled until countIn finishes.
                        val isCountChecked = practiceViewModel.isCountChecked.value ?: false
                        session.setCount(isCountChecked)
                        if (isCountChecked) {
                            playButton.playButton.isEnabled = false
                            this@PracticeFragment.countIn(session)
                        } else {
                            practiceViewModel.play(session)
                        }
                    }
                }
            } ?: showNothingToPlay()
        }
    }

    /**
     * Runs in the view model's scope and waits for the stop job, so the play button is deselected
     * only once stopping has finished.
     */
    private fun stop() = practiceViewModel.viewModelScope.launch {
        if (practiceViewModel.isServicePlaying()) {
            practiceViewModel.stop().join()
        }
        binding.playButton.playButton.isSelected = false
    }

    /**
     * Opens the set dialog for a new set. A draft is stored first only when the current session
     * already has sets; the dialog opens even with no session.
     */
    private fun addSet() {
        val session = practiceViewModel.currentSesh.value
        if (session != null && session.sesh != null) {
            val currentList = setAdapter.currentList
            if (currentList.isNotEmpty()) {
                val tempoPlan = currentList.last().tempoPlan.draft()
                // A copy of the last set is stored as the draft, with lastReps taken from
                // currentReps and completedReps set to -1. This happens before the dialog opens,
                // whether or not a new set is saved afterwards.
                lifecycleScope.launch {
                    practiceViewModel.insertAsync(tempoPlan).join()
                }
            }
        }
        // The flag passed is false here and true in editSet.
        val setEditDialog = SetEditDialog.newInstance(false)
        setEditDialog.setListener(this)
        setEditDialog.show((activity as FragmentActivity).supportFragmentManager, "SetDialog")
    }

    /**
     * Opens the dialog on the selected set after storing a draft copy of its tempo plan; nothing
     * happens when there is no session or it has no sets. If the selected row is also the
     * highlighted set, playback stops and the highlight resets to set 0.
     */
    private fun editSet() {
        val currentSession = practiceViewModel.currentSesh.value
        if (currentSession != null && currentSession.sets != null && currentSession.sets.size > 0) {
            if (selectedHighlight.dataSetIndex == setAdapter.selectedId) {
                stop()
                selectedHighlight = Highlight(0f, 0, 0)
            }
            val selectedSet = currentSession.sets[setAdapter.selectedId].tempoPlan.draft()
            lifecycleScope.launch(Dispatchers.Default) {
                practiceViewModel.insertAsync(selectedSet).join()
            }
            val setEditDialog = SetEditDialog.newInstance(true)
            setEditDialog.setListener(this)
            setEditDialog.show((activity as FragmentActivity).supportFragmentManager, "SetDialog")
        }
    }

    /**
     * Removes the selected set from the chart and the database, resets the list selection to 0,
     * then sets currentSesh again so the sets reload. It returns early with no session or no sets,
     * or when the selection is out of range.
     */
    private fun removeSelectedSet() {
        val currentSession = practiceViewModel.currentSesh.value
        if (currentSession == null || currentSession.sets.size <= 0) {
            return
        }
        if (selectedHighlight.dataSetIndex == setAdapter.selectedId) {
            stop()
            selectedHighlight = Highlight(0f, 0, 0)
        }
        val allSets = currentSession.sets
        val selectedIndex = setAdapter.selectedId
        if (selectedIndex < 0 || selectedIndex > allSets.lastIndex) return
        val deletedSet = allSets[selectedIndex]
        // The removed set's data set is dropped from the chart, and the chart is rebuilt from the
        // adapter list less that set before the database removal has run. The selection is then
        // reset to the first set.
        refreshChartSelection(setAdapter.selectedId)
        setAdapter.selectedId = 0
        lifecycleScope.launch(Dispatchers.Default) {
            practiceViewModel.remove(deletedSet.tempoPlan).join()
            // postValue is used because this runs on a background dispatcher. It triggers
            // onSessionChanged again for the same session.
            practiceViewModel.currentSesh.postValue(currentSession)
        }
    }

    /**
     * Drops data set setAdapterIndex and rebuilds the chart from the remaining sets, so later sets
     * shift left. For example, removing index 1 of sets A, B, C plots A from x 0 and C right after
     * A's bars.
     */
    private fun refreshChartSelection(setAdapterIndex: Int) {
        binding.chart.data?.removeDataSet(setAdapterIndex)
        updateChartData(setAdapter.currentList.filterIndexed { i, _ -> i != setAdapterIndex })
    }

    /**
     * A session with id -1 has not been saved and is named first through SaveDialog; any other
     * session is saved directly with a success toast. Nothing happens without a current session.
     */
    private fun saveSession() {
        val session = practiceViewModel.currentSesh.value
        if (session != null) {
            if (session.sesh.id == -1) {
                val d = SaveDialog()
                d.setTargetFragment(this, 0)
                d.target = session.sesh
                d.show(parentFragmentManager, "SaveDialog")
            } else {
                practiceViewModel.save(session)
                Toast.makeText(
                    context,
                    String.format(
                        getString(R.string.item_saved),
                        getString(R.string.session)
                    ),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    override fun onTimeSignatureChanged(numBeats: Int, noteValueIndex: Int) {

    }

    /**
     * The isActionPlay flag is not read; every call toggles playback through play() and returns
     * its job.
     */
    override fun onActionPlay(isActionPlay: Boolean): Job {
        return play()
    }

    /**
     * Enables touch, drag and pinch zoom, hides the description and right axis, and colours the
     * left and x axes grey. It runs in onCreateView, before the view lifecycle delivers LiveData
     * values, so greyColor is set before createDataSet uses it.
     */
    private fun setupChart() {
        greyColor = AppUtils.getColorCompat(R.color.grey, context)
        var chart = binding.chart
        chart.setBackgroundColor(Color.TRANSPARENT)
        var description = chart.description
        description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.setOnChartValueSelectedListener(this)
        chart.setDrawGridBackground(false)
        chart.setGridBackgroundColor(Color.TRANSPARENT)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        val xAxis = chart.xAxis
        xAxis.textColor = greyColor
        val axisLeft = chart.axisLeft
        axisLeft.textColor = greyColor
        axisLeft.gridColor = greyColor
        chart.axisRight.isEnabled = false
    }

    /**
     * Rebuilds the whole chart with one line data set per set. Replacing the data resets the zoom
     * and replays a two-second vertical animation each time.
     */
    private fun updateChartData(sets: List<MetronomeState>) {
        val values = ArrayList<ILineDataSet>()
        var startBarLength = 0
        // Each set is plotted after the bars of the sets before it. For example, a first set with
        // 3 steps of 4 reps covers 12 bars, so the second set's entries start at x 12.
        for (i in sets.indices) {
            val state = sets[i]
            // A tempo step of exactly 0.0 gives a linear line; any other step gives a stepped
            // line.
            values.add(createDataSet(state.tempoPlan.buildTempoEntries(startBarLength), state.tempoPlan.tempoStep == 0.0))
            startBarLength += state.tempoPlan.steps * state.tempoPlan.repsPerStep
        }
        // create a data object with the data sets
        val data = LineData(values)

        val chart = binding.chart
        chart.data = data
        chart.fitScreen()
        chart.invalidate()
        chart.animateY(2000, Easing.EaseInOutQuad)
        val l = chart.legend
        l.isEnabled = false
    }

    /**
     * Gives the selected set's data set the secondary fill and every other one the primary fill,
     * then notifies the data and the chart so the change is drawn.
     */
    private fun highlightSelectedSet(setIndex: Int) {
        if (context == null) return
        val chart = binding.chart
        for (i in 0 until chart.data.dataSets.size) {
            val set = chart.data.getDataSetByIndex(i) as LineDataSet
            set.fillDrawable = if (i == setIndex) drawableSec else drawablePrim
        }
        chart.data.notifyDataChanged()
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    /**
     * Builds a filled line data set with circles, values and the horizontal highlight line hidden.
     * Selection shows as a vertical line of width 4 in the secondary colour.
     */
    private fun createDataSet(values: ArrayList<Entry>, linear: Boolean): LineDataSet {
        val primary = PathBuilder.Palette.DKGREY.color
        val secondary = PathBuilder.Palette.SECONDARY.color
        val set = LineDataSet(values, "DataSet")
        set.setDrawIcons(false)
        set.color = primary
        set.setCircleColor(greyColor)
        set.lineWidth = .5f
        set.circleRadius = 2f
        set.setDrawCircles(false)
        set.valueTextSize = 12f
        set.valueTextColor = greyColor
        set.setDrawValues(false)
        set.highlightLineWidth = 4f
        set.highLightColor = secondary
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawFilled(true)
        // The fill lambda reads the left axis minimum each time it is called, not once here.
        val chart = binding.chart
        // fill down to the bottom of the left axis
        set.fillFormatter = IFillFormatter { _, _ -> chart.axisLeft.axisMinimum }
        val context = context
        if (context != null) {
            // Each set starts with the primary fade; highlightSelectedSet later swaps in
            // drawablePrim or drawableSec.
            set.fillDrawable = ContextCompat.getDrawable(context, R.drawable.chart_fade)
        }
        set.mode =
            if (linear) LineDataSet.Mode.LINEAR else LineDataSet.Mode.STEPPED
        return set
    }

    /**
     * Inflates the data-bound layout, connects the adapters and spinner listener, observes the
     * view model and attaches the button handlers. The observers use viewLifecycleOwner, so they
     * stop with the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_practice, container, false
        )
        binding.lifecycleOwner = this
        binding.viewModel = practiceViewModel
        binding.recyclerView.adapter = setAdapter
        seshAdapter.selectionListener = this
        binding.spinner.adapter = seshAdapter
        // The listener is set only when the spinner has none.
        if (binding.spinner.onItemSelectedListener == null) {
            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                //Hacky way to ignore the first event, but "works"
                private var lastAdapter: Adapter? = null
                // The first call after the spinner's adapter changes only records that adapter.
                // Later selections make the chosen session current in a new SeshWithSets, whose
                // sets onSessionChanged then loads.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (lastAdapter != parent?.adapter) {
                        lastAdapter = parent?.adapter
                        return
                    }
                    val seshs = seshAdapter.seshs
                    // Positions outside the session list are ignored.
                    if (position in 0..seshs.lastIndex) {
                        practiceViewModel.currentSesh.value = SeshWithSets().apply {
                            sesh = seshs[position]
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // The four observers feed the handlers above: tempo state to the set list, current session
        // to set loading, session list to the spinner, and ticks to the playback display.
        practiceViewModel.tempoState.observe(viewLifecycleOwner, this::onBeatStateChanged)
        practiceViewModel.currentSesh.observe(viewLifecycleOwner, this::onSessionChanged)
        practiceViewModel.sessions.observe(viewLifecycleOwner, this::onSeshListChanged)
        practiceViewModel.ticks.observe(viewLifecycleOwner, this::onClickEvent)
        binding.buttonHolder.button.setOnClickListener (this::onNewClick)
        binding.imageButton.imageButton.setOnClickListener (this::onAddSetClick)
        // Remove is wired to plusButton and edit to imageButtonTwo; next and previous go to
        // imageButtonBase and imageButtonThree.
        binding.plusButton.imageButton.setOnClickListener (this::onRemoveSetClick)
        binding.imageButtonTwo.imageButton.setOnClickListener (this::onEditSetClick)
        binding.playButton.playButton.onActionPlayListener = this
        binding.playButton.playButton.setOnClickListener(this::onPlayButtonClick)
        binding.imageButtonBase.button.setOnClickListener (this::onNextSetClick)
        binding.imageButtonThree.button.setOnClickListener (this::onPrevSetClick)
        setupChart()
        return binding.root
    }

    /**
     * Shows the play button as selected again when the service is still playing as the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        if (practiceViewModel.isServicePlaying()) {
            binding.playButton.playButton.isSelected = true
        }
    }

    /**
     * A chart tap sets the tempo to the entry's y and the start bar to its x plus one. For
     * example, an entry at x 11 starts at bar 12. The tapped highlight becomes the selection on
     * the chart and in the session.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e != null) {
            practiceViewModel.setBpm(e.y)
            practiceViewModel.setStartBar(e.x.toInt() + 1)
        }
        if (h != null) {
            selectedHighlight = h
            binding.chart.highlightValue(h, false)
            practiceViewModel.currentSesh.value?.setSelectedHighlight(h)
        }
    }

    override fun onNothingSelected() {}

}
