package com.cybelio.beatronome.ui.home

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.bar.Bar
import app.bar.MetronomeState as SetWithBar
import app.draw.BaseAppViewModel
import app.draw.PathBuilder.Palette.SECONDARY
import app.metronome.MetronomeState
import app.metronome.NoteValue
import app.metronome.PlayMode
import app.model.options.BarVector
import app.paths.ScaleAnimator
import app.paths.getLogTag
import app.paths.registerIntentReceiver
import app.ui.viewmodel.MainViewModel
import app.ui.viewmodel.DisplaySettings
import app.databinding.MainBindingBase
import factory.ExtrasViewModelFactory
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.PlayButton
import com.cybelio.beatronome.buttons.TapButton
import com.cybelio.beatronome.dialogs.SaveDialog
import com.cybelio.beatronome.dialogs.SetEditDialog
import com.cybelio.beatronome.dialogs.SoundDialog
import com.cybelio.beatronome.dialogs.SpeedDialog
import com.cybelio.beatronome.layouts.SubLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.ViewListener
import app.metronome.Beat
import app.bar.BarRepository

/**
 * MainFragment manages the main screen of the application, integrating various UI
 * components, user interactions, and ViewModel data binding.
 */

class MainFragment : Fragment(), ViewListener, TapButton.OnTapFinishedListener,
    PlayButton.OnActionPlayListener,
    SetEditDialog.OnSetSavedListener {

    /**
     * This instance is scoped to the activity, so every fragment of that activity sees the same
     * one.
     */
    private val sharedViewModel: BaseAppViewModel by activityViewModels() // Share ViewModel instances

    private val playbackViewModel: MainViewModel by activityViewModels { // ViewModel for playback control
        // The factory gets the shared view model and a new repository. It runs only when the
        // activity has no MainViewModel yet, and it throws if App.instance is null.
        val app = App.instance!!
        ExtrasViewModelFactory(arrayOf(sharedViewModel, BarRepository(app)))
    }

    /**
     * Assigned in onCreateView. Any access before that, or from onCreate, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainBindingBase // Data binding instance for the layout
    private lateinit var notificationActionReceiver: BroadcastReceiver // Handles notification actions

    /**
     * Represents the actions for media control that the application can handle,
     * grouped under a common prefix.
     *
     * @property ACTION_PLAY Identifier for play, stop and start action.
     * @property ACTION_PLUS Identifier for the tempo increase action.
     * @property ACTION_MINUS Identifier for the tempo decrease action.
     */
    private object NotificationActions {
        /**
         * Receivers match on these exact strings, so any sender must build the same action names.
         */
        private const val PREFIX = "com.cybelio.beatronome.ACTION_"
        val ACTION_PLAY: String = PREFIX + "PLAY"
        val ACTION_PLUS: String = PREFIX + "PLUS"
        val ACTION_MINUS: String = PREFIX + "MINUS"
    }

    private val actionFilter = IntentFilter() // Filter for notification actions

    /**
     * Starts the count-in sequence before playing the beats.
     *
     * @param e The current state of the metronome.
     * @return A job representing the count-in animation.
     */
    private fun startCountIn(e: MetronomeState): Job {
        return GlobalScope.launch(Dispatchers.Main) {  // Launches a coroutine in the Main dispatcher
            val view: View = binding.headerBinding.label // Retrieves the TextView for count-in display
            // currentIndex is zero-based, so index 0 is shown as "1" and index 3 as "4".
            val countIn = e.currentIndex + 1
            binding.headerBinding.label.text = countIn.toString()
            ScaleAnimator.animateScale(view, 0f, 3f, 0f, 3f, e.endTime) // Animates the TextView scale
        }
    }

    /**
     * Displays a "Get Ready" message before starting the count-in.
     *
     * @param setWithBar The current set linked to a bar.
     *
     * It updates the TextView to show "Get Ready" and performs a scale animation.
     */
    private fun showGetReady(setWithBar: SetWithBar) {
        binding.headerBinding.label.text = getString(R.string.practice_get_ready) // Sets "Get Ready" text
        // Remaining time equals the interval, so onTick fires once at the start and onFinish
        // follows about 2000 ms later. The scale animation therefore runs once, and playback
        // starts only after it.
        object : CountDownTimer(2000, 2000) { // CountDown timer to display "Get Ready" for 2 seconds
            override fun onTick(l: Long) { // Called every interval; animates the "Get Ready" text
                GlobalScope.launch(Dispatchers.Main) {
                    val view: View = binding.headerBinding.label
                    ScaleAnimator.animateScale(view, 1f, 2f, 0f, 2f, 2000)
                }
            }

            override fun onFinish() { // Called when the countdown finishes
                // force is true so this always starts playback. A second toggle would otherwise
                // stop a metronome that is already running.
                play(setWithBar, true) // Starts playback
                binding.minusBinding.playButton.isSelected = true // Updates play button state
            }
        }.start() // Starts the countdown
    }

    /**
     * Creates a new bar by resetting the current bar state and displaying a success message.
     */
    private fun createNewBar() {
        playbackViewModel.resetBar() // Resets the current bar state
        Toast.makeText(App.appContext, getString(R.string.action_new_success), Toast.LENGTH_SHORT).show()
    }
    /**
     * Handles play button action and starts the metronome based on the provided state.
     *
     * @param m The current set with its bar, if available.
     * @param force If true, starts playback regardless of the current state.
     * @return A job that manages the playback logic.
     *
     * If the metronome is already playing and `force` is false, it stops playback.
     * Otherwise, it starts playback and updates the chronometer.
     */
    private fun play(m: SetWithBar?, force: Boolean): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // Without force this acts as a toggle: a running metronome is stopped, an idle one is
            // started.
            if (playbackViewModel.isPlaying() && !force) { // Check if already playing
                stopPlayback()
            } else {
                playbackViewModel.playItem(m) // Start playback
                binding.minusBinding.playButton.isSelected = true
                // Setting the base to now makes the chronometer read zero. onPause stores this
                // base and onResume restores it, so the elapsed time keeps counting across a
                // pause.
                binding.noteBinding.timer.base = SystemClock.elapsedRealtime()// Reset chronometer
                binding.noteBinding.timer.start() // Start chronometer
            }
        }
    }

    /**
     * Saves the current bar and displays a success message.
     *
     * The method collects the current bar from the `playbackViewModel` and observes the list of
     * all bar IDs returned by `loadAllBarIds()` before saving.
     */
    private fun saveBar() {
        val bar = playbackViewModel.currentBar.value
        bar?.let {
            // The observer stays attached for the life of the view. saveBarWithIds runs again on
            // every emission of the id list, not just once per save request.
            playbackViewModel.loadAllBarIds().observe(viewLifecycleOwner) { allIDs ->
                saveBarWithIds(it, allIDs)
            }
        }
    }

    /**
     * Helper method to save the bar with the list of all bar IDs.
     * @param bar The current bar to save.
     * @param allIDs The list of all bar IDs from the database.
     */
    private fun saveBarWithIds(bar: Bar, allIDs: List<Int>) {
        // If the bar has a linkedId that matches a stored bar ID, adopt that ID.
        if (bar.linkedId != 0) {
            // A linkedId of 0 means no link to a stored bar. If the linkedId equals a stored id, the
            // bar takes that id and so is saved directly below instead of through the dialog.
            for (id in allIDs) {
                if (bar.linkedId == id) {
                    bar.position = id
                }
            }
        }

        // An id of -1 marks a bar not yet inserted. It goes through SaveDialog, and this fragment
        // is set as the dialog's target after show.
        if (bar.position == -1) { // The bar has yet to be inserted here
            val dialog = SaveDialog()
            dialog.target = bar
            dialog.show(parentFragmentManager, "SaveDialog")
            dialog.setTargetFragment(this, 0)
        } else { // The bar already exists, so it is saved directly
            playbackViewModel.saveBar(bar)
            val success = String.format(
                getString(R.string.dialog_save_success),
                getString(R.string.bar)
            )
            Toast.makeText(context, success, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Observes various ViewModel properties and updates the UI accordingly.
     *
     * This method sets up observers for the following properties:
     * - `barVector`: Updates the UI when the bar vector changes.
     * - `insets`: Adjusts the width percentage of the sub-layout based on orientation.
     * - `touchEvents`: Handles touch events.
     * - `currentBar`: Resets or initializes the bar and selects its first beat.
     * - `beatState`: Handles the current beat state of the shared ViewModel.
     * - `barState`: Applies the HUD settings.
     *
     * Each observer responds to changes in the respective ViewModel properties to ensure
     * the UI reflects the current state of the application.
     */
    private fun observeViewModels() {
        playbackViewModel.barVector.observe(viewLifecycleOwner) { vector: BarVector ->
            updateVector(vector)
        }

        playbackViewModel.insets.observe(viewLifecycleOwner) { o ->
            if (o != null) {
                val context =
                    activity
                // activity is null while the fragment is detached, and then the width is left
                // unchanged.
                if (context != null) {
                    var percent: Float
                    val currentOrientation =
                        context.resources.configuration.orientation
                    // first applies in portrait. second applies to every other orientation,
                    // including an undefined one.
                    percent =
                        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            o.first.toFloat() // For portrait orientation
                        } else {
                            o.second.toFloat()
                        }

                    binding.tempoBinding.subLayout.widthPercent = percent // Set percentage
                }
            }
        }

        playbackViewModel.touchEvents.observe(viewLifecycleOwner) { event: MotionEvent ->
            playbackViewModel.handleTouchEvent(
                event
            )
        }

        playbackViewModel.currentBar.observe(viewLifecycleOwner) { a: Bar? ->
            if (a == null) {
                playbackViewModel.resetBar()
            } else {
                playbackViewModel.initBar()
                // first() throws NoSuchElementException on an empty list, so any non-null current
                // bar must have at least one beat.
                binding.tempoBinding.subLayout.selectedItem = a.beats.first()
            }
        }

        sharedViewModel.beatState.observe(viewLifecycleOwner) { a: MetronomeState ->
            onBeatEvent(
                a
            )
        }
        sharedViewModel.barState.observe(viewLifecycleOwner) { a: DisplaySettings -> applyHudSettings(a) }
    }
    /**
     * Handles changes in beat state and updates the UI accordingly.
     *
     * This method processes the provided beat state and performs actions based on the play mode.
     * It manages beat scheduling, play state transitions, and initiates count-in logic when applicable.
     *
     * @param e The new beat state.
     */
    private fun onBeatEvent(e: MetronomeState) {
        when (e.mode) {
            PlayMode.CLICK -> {
                // An index of -1 means there is no beat to schedule yet. Only indices of 0 and
                // above reach scheduleBeats.
                if (e.currentIndex > -1) {
                    playbackViewModel.scheduleBeats(
                        e.currentIndex,
                        e.beatsPerBar,
                        e.accent.ordinal,
                        e.startTime,
                        e.endTime
                    )
                }
            }
            PlayMode.AUTO -> {
                if (e.currentIndex > -1) {
                    playbackViewModel.scheduleBeats(
                        e.currentIndex,
                        e.beatsPerBar,
                        e.accent.ordinal,
                        e.startTime,
                        e.endTime
                    )
                    // AUTO mode also copies the state's tempo into bpm, so the displayed value
                    // follows tempo changes made by the metronome itself. The observer runs on the
                    // main thread, so the value is written directly.
                    playbackViewModel.bpm.value = e.bpm
                }
            }

            PlayMode.COUNT -> {
                // A count-in animation is started for every COUNT state, one per counted beat.
                startCountIn(e)
            }
            PlayMode.STOP -> {
                stopPlayback()
            }
            else -> {}
        }
    }

    /**
     * Applies the specified Heads-Up Display (HUD) settings to the UI.
     *
     * This method keeps the screen on based on the `isKeepScreenOn` property of the provided `DisplaySettings` instance `a`.
     * It also sets the HUD settings in the `hud` component of the UI using the provided `DisplaySettings` instance.
     *
     * @param a The `DisplaySettings` instance containing HUD settings to be applied.
     */
    private fun applyHudSettings(a: DisplaySettings) {
        binding.rootLayout.keepScreenOn = a.isKeepScreenOn
        binding.noteBinding.hud.hudSettings = a
    }

    /**
     * Updates the UI to reflect the given bar vector.
     *
     * This method sets the specified vector in the `beatView` of the binding.
     * It is responsible for updating the vector display in the user interface
     * to correspond with the provided `BarVector` object.
     *
     * @param vector The `BarVector` instance to be applied to the UI.
     */
    private fun updateVector(vector: BarVector) {
        binding.subBinding.beatView.vector = vector
    }

    /**
     * Stops the playback of audio.
     *
     * This method stops the chronometer, halts playback in the `playbackViewModel`,
     * and updates the UI to reflect that the play button is no longer selected.
     */
    private fun stopPlayback() {
        binding.noteBinding.timer.stop()
        playbackViewModel.stopPlayback()
        binding.minusBinding.playButton.isSelected = false
    }

    /**
     * Removes observers from the ViewModel properties.
     *
     * This method checks if the view is not null and removes the observers associated
     * with the `barVector`, `insets`, `touchEvents`, `rhythmState`, `currentBar`,
     * and `barState` properties. This is typically used to avoid memory leaks and
     * ensure that the UI does not receive updates if it is no longer active.
     */
    private fun removeObservers() {
        // viewLifecycleOwner throws IllegalStateException when there is no view, so every removal
        // is skipped once the view is gone.
        if (view != null) {
            playbackViewModel.barVector.removeObservers(viewLifecycleOwner)
            playbackViewModel.insets.removeObservers(viewLifecycleOwner)
            playbackViewModel.touchEvents.removeObservers(viewLifecycleOwner)
            playbackViewModel.rhythmState.removeObservers(viewLifecycleOwner)
            playbackViewModel.currentBar.removeObservers(viewLifecycleOwner)
            sharedViewModel.barState.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Handles the action to play audio.
     *
     * This method is called when the button is clicked. It toggles playback
     * through the `play` method.
     *
     * @param isActionPlay Indicates whether the action should be played. (not used)
     * @return A [Job] representing the asynchronous operation of the play method.
     */
    override fun onActionPlay(isActionPlay: Boolean): Job {
        // Passing null and false makes the play button toggle playback rather than force it on.
        return play(null, false) // Initiates the play action asynchronously
    }


    /**
     * Called when the activity is created.
     *
     * This method initializes various UI components and sets up listeners for user interactions.
     * It configures the tap, play, plus, and minus buttons, sets up a listener for tap intervals,
     * and manages selection in the sub-layout.
     *
     * @param savedInstanceState The saved instance state, if available.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set up the tap button click listener
        binding.playBinding.tapButton.setOnClickListener({ unused: View? ->})
        // onActivityCreated runs after onCreateView, so binding is already assigned here.
        binding.playBinding.tapButton.onTapFinishedListener = this

        // Set up the play button and plus/minus button
        binding.minusBinding.playButton.onActionPlayListener = this
        binding.minusBinding.playButton.setOnClickListener({unused: View? ->})
        binding.plusBinding.imageButton.setOnClickListener( { unused: View? -> playbackViewModel.increaseBpm()})
        binding.tapBinding.imageButton.setOnClickListener( { unused: View? -> playbackViewModel.decreaseBpm()})

        // Set up the tap interval view listener
        binding.subLayoutBinding.timeLayout.listener = this

        // Set up the selection listener for the sub-layout
        binding.tempoBinding.subLayout.listener = object : SubLayout.OnItemSelectedListener {
            /**
             * Called when an item in the sub-layout is selected.
             * Updates the current bar based on the selected beat.
             *
             * @param beat The selected beat.
             */
            override fun onItemSelected(beat: Beat) {
                val bar: Bar? = playbackViewModel.currentBar.value // Get the current bar
                // Selection only takes effect while a current bar exists.
                bar?.also {
                    val pending: Beat? = playbackViewModel.pendingBar.value
                    // A pending beat takes precedence: only its clicks are rewritten, and the
                    // current bar's beats are left as they are.
                    if (pending != null) {
                        // If the selected beat is not the same as the one stored
                        if (pending != beat) {
                            // Update the stored beat with the selected clicks
                            pending.parseClicks(beat.toString(), bar.noteValue)
                            playbackViewModel.onBeatsChanged()
                            binding.subBinding.beatView.requestFocus()
                        }
                    } else {
                        // If no pending beat exists, replace beats in the current bar
                        bar.replaceBeats(bar.numBeats, beat.toString())
                        playbackViewModel.onBeatsChanged()
                    }
                }
            }
        }

        // Call the superclass's onActivityCreated method
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Called when the fragment is first created.
     *
     * This method is where you should initialize any non-UI components, such as ViewModels,
     * or set up any variables that need to persist across configuration changes.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state. It may be null if no saved state is available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add intent actions for a notification to the action filter
        actionFilter.addAction(NotificationActions.ACTION_PLAY)
        actionFilter.addAction(NotificationActions.ACTION_PLUS)
        actionFilter.addAction(NotificationActions.ACTION_MINUS)
    }

    /**
     * Initialize the contents of the Fragment host's standard options menu.
     * You should place your menu items in to the menu. Overriding this method is particularly
     * important as this method may be called at any time.
     *
     * @param menu     The options menu in which you place your items.
     * @param inflater The inflater used to inflate the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.compose, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the main layout using DataBindingUtil
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_main,
            container,
            false
        )

        // Enable options menu
        setHasOptionsMenu(true)

        // Set the lifecycle owner and ViewModel for data binding
        binding.setLifecycleOwner(this)
        binding.setViewModel(playbackViewModel)

        // Register the unselect listener with the ViewModel
        binding.rootLayout.onUnselectListener = playbackViewModel

        // Set color filters for the seek bar for different Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A single filter instance is shared by the progress drawable and the thumb.
            val filter =
                BlendModeColorFilter(
                    SECONDARY.color,
                    BlendMode.SRC_IN
                )
            binding.seekBar.progressDrawable.colorFilter = filter
            binding.seekBar.thumb.colorFilter = filter
        } else {
            binding.seekBar.progressDrawable.setColorFilter(
                SECONDARY.color,
                PorterDuff.Mode.SRC_IN
            )
            binding.seekBar.thumb.setColorFilter(SECONDARY.color, PorterDuff.Mode.SRC_IN)
        }

        // Set up ViewModel observers
        observeViewModels()
        // Updates are enabled only after the observers above are registered.
        playbackViewModel.setUpdatesEnabled(true)
        return binding.root // Return the root view of the inflated layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
    }

    /**
     * Called when a set is saved; starts playback based on the provided state.
     *
     * @param setWithBar The current state of the set containing bar information.
     * @param saved Indicates whether the set has been saved or not. (not used)
     *
     * If the set has a lead-in, it shows a "Get Ready" message first;
     * otherwise, it starts playback and updates the play button state.
     */
    override fun onSetSaved(setWithBar: SetWithBar, saved: Boolean) {
        // With a lead-in, playback waits for the two-second "Get Ready" display. Without one, it
        // starts immediately.
        if (!setWithBar.tempoPlan.leadIn) {
            play(setWithBar, true)
            binding.minusBinding.playButton.isSelected = true
        } else {
            showGetReady(setWithBar)
        }
    }

    /**
     * Handles options menu item selections.
     *
     * This method is called whenever an item in the options menu is selected. It determines which
     * menu item was chosen and performs the corresponding action based on the item's ID.
     *
     * @param item The menu item that was selected.
     * @return `false` for the about and quit items; `true` otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for about and quit leaves those items to other handlers. Every other id,
        // including unknown ones, is consumed by returning true.
        when (item.itemId) {
            R.id.action_new -> {
                createNewBar() // Create a new bar and show a confirmation toast
                return true
            }
            R.id.action_save -> {
                saveBar() // Save the current bar and show a confirmation toast
                return true
            }
            R.id.nav_sounds -> {
                val bar = playbackViewModel.currentBar.value
                val newFrag: DialogFragment = SoundDialog().apply {
                    // With no current bar, null is passed as the selections.
                    selections = bar?.accents
                }
                // The cast throws if the fragment is not attached to an activity.
                newFrag.show((activity as FragmentActivity).supportFragmentManager, "SaveDialog")
                return true
            }
            R.id.nav_speed -> {
                val newFrag: DialogFragment = SpeedDialog.createInstance().apply {
                    setListener(this@MainFragment)
                }
                newFrag.show((activity as FragmentActivity).supportFragmentManager, "SpeedDialog")
                return true
            }
            R.id.nav_about -> {
                return false
            }
            R.id.action_quit -> {
                return false
            }
        }
        return true // Return true for any other item
    }

    /**
     * Called when the fragment is no longer in the foreground.
     *
     * This method is called when the system is about to put the activity
     * into the background, either due to another activity starting or the current
     * activity being finished. It stores the chronometer base as the start time.
     */
    override fun onPause() {
        super.onPause()
        // The base is kept in the view model so onResume can continue the same elapsed time.
        playbackViewModel.setStartTime(binding.noteBinding.timer.base)
    }

    /**
     * Called when an item needs to be saved or updated.
     *
     * If the object is a Bar, it attempts to insert the bar and shows a Toast
     * with either the error or the success message.
     *
     * @param objToSave The object to be saved or updated.
     */
    override fun onItemChanged(objToSave: Any) {
        // Only Bar objects are handled; anything else is ignored silently. A failed insert shows
        // the exception message and returns, so the success toast appears only after insertBar
        // returns normally.
        if (objToSave is Bar) {
            try {
                playbackViewModel.insertBar(objToSave)
            } catch (e: Exception) {
                val errorMessage = "Error saving title. " + e.message
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                return
            }
            val success = String.format(
                getString(R.string.dialog_save_success),
                getString(R.string.bar)
            )
            Toast.makeText(context, success, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called right before the options menu is displayed.
     *
     * This method is used to prepare the options menu by modifying its items based on the current state.
     * In this case, it updates the title of the 'action_new' menu item to reflect the current action
     * of creating a new bar.
     *
     * @param menu The options menu object that will be displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem returns null when R.menu.compose has no action_new, and setting the title would
        // then throw.
        val item =  menu.findItem(R.id.action_new)
        val newItemTitle: String = String.format(
            getString(R.string.action_new_bar),
            getString(R.string.bar)
        )
        item.title = newItemTitle
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Called when the fragment is returning to the foreground.
     *
     * If playback is running, it marks the play button as selected and restarts the chronometer
     * from the stored start time.
     */
    override fun onResume() {
        super.onResume()
        // The chronometer is restarted from the stored base, not reset. Time spent in the
        // background is therefore included in the displayed elapsed time.
        if (playbackViewModel.isPlaying()) {
            binding.minusBinding.playButton.setSelected(true)
            binding.noteBinding.timer.base = playbackViewModel.getStartTime()
            binding.noteBinding.timer.start()
        }
    }

    /**
     * Called when the tap action is finished.
     *
     * Starts playback if the metronome is not already playing and marks the play button as selected.
     *
     * @param i Represents the BPM value or tap count.
     */
    override fun onTapFinished(i: Int) {
        // A finished tap only ever starts playback. It never stops a running metronome.
        if (!playbackViewModel.isPlaying()) {
            play(null, true)
            binding.minusBinding.playButton.isSelected = true
        }
    }

    /**
     * Starts the receiver
     *
     * This method is called when the activity is about to
     * become visible. It registers a receiver for the play/stop and tempo actions of
     * the notification
     */
    override fun onStart() {
        val context =
            context
        if (context != null) {
            // The receiver registered here is unregistered in onStop, so the two calls stay paired
            // over each start/stop cycle.
            notificationActionReceiver =
                context.registerIntentReceiver(actionFilter) { intent: Intent? ->
                    when (intent?.action) {
                        // The notification's play action toggles, just like the play button.
                        NotificationActions.ACTION_PLAY -> play(null, false)
                        NotificationActions.ACTION_PLUS -> {
                            playbackViewModel.increaseBpm()
                            // The status text reads bpm.value right after the change. If it reads
                            // 120, the text is the playing string, then a space, then "120 bpm".
                            playbackViewModel.setPlaybackPreset(getString(R.string.playback_playing) + ' ' +
                                playbackViewModel.bpm.value + " bpm")
                        }
                        NotificationActions.ACTION_MINUS -> {
                            playbackViewModel.decreaseBpm()
                            playbackViewModel.setPlaybackPreset(getString(R.string.playback_playing) + ' ' +
                                        playbackViewModel.bpm.value + " bpm")
                        }
                    }
                }
        }
        super.onStart()
    }

    /**
     * This method is called when the activity is no longer visible.
     *
     * It unregisters the `notificationActionReceiver` to prevent memory leaks. It also checks the save status of
     * the current bar containing progress and logs a message if the entry was saved successfully.
     */
    override fun onStop() {
        val context =
            context
        if (context != null) {
            context.unregisterReceiver(notificationActionReceiver)
        }
        if (playbackViewModel.saveCurrentProgress() == -1) { // if our entry was successfully saved
            Log.v(this.getLogTag(), "Progress saved")
        }
        super.onStop()
    }

    /**
     * Called when the range of beats changes.
     *
     * This method updates the current bar's number of beats, sets the note value taken from the
     * note values array and restarts play.
     *
     * @param numBeats The number of beats to be played.
     * @param noteValueIndex The index used to retrieve the note value from the array.
     */
    override fun onTimeSignatureChanged(numBeats: Int, noteValueIndex: Int) {
        // With no current bar, the safe call skips the beat count update.
        val bar = playbackViewModel.currentBar.value
        bar?.numBeats = numBeats // Update the current bar with the new number of beats
        // noteValueIndex must lie in 0 until NoteValue.values().size, or this throws
        // ArrayIndexOutOfBoundsException. With no current bar the beat count is skipped, but the
        // note value is still set and playback still restarts.
        playbackViewModel.noteValue.value = NoteValue.values()[noteValueIndex]
        // Restarting comes after both updates, so the new beat count and note value take effect
        // together.
        playbackViewModel.restartPlayback()
    }
}
