/*
 * Hosts the app's navigation drawer and toolbar, starts and binds to PlaybackService, and loads
 * saved preferences into the shared view model. onCreate registers a receiver for the
 * notification's quit action, binds the service, launches loadPreferences, and then wires the
 * navigation controller and the drawer toggle. A destination listener stops playback on the main,
 * bars and practice screens, and reloads preferences on reaching main or practice after settings
 * was shown. The service reference is filled only in onServiceConnected, so each use first checks
 * that it is initialized. quitApp releases the player, unbinds and ends the process.
 */
package com.cybelio.beatronome

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.cybelio.beatronome.metronome.PlaybackService
import app.databinding.NavDrawerBinding
import app.ui.viewmodel.MainViewModel
import app.ui.viewmodel.DisplaySettings
import app.draw.BaseAppViewModel
import app.bar.Settings
import app.bar.BarRepository
import factory.ExtrasViewModelFactory
import app.paths.registerIntentReceiver
import com.cybelio.beatronome.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kobakei.ratethisapp.RateThisApp

class MainActivity : AppCompatActivity() {
 
    private val mainViewModel: BaseAppViewModel by viewModels()

    private val playbackViewModel: MainViewModel by viewModels {
        // The factory lambda runs only on first access of playbackViewModel. It throws if
        // App.instance is null then.
        ExtrasViewModelFactory(arrayOf(mainViewModel, BarRepository(App.instance!!)))
    }

    /**
     * Set true on connect and false on disconnect or unbind; it guards unbindService so the
     * connection is unbound at most once through this flag.
     */
    private var isBound = false
    private lateinit var mPlaybackService: PlaybackService
    /**
     * Set when the settings destination is shown and consumed on the next arrival at main or
     * practice, so settings edits take effect when the user leaves settings.
     */
    private var reloadPreferences = false

    /**
     * Set by the intro destination and cleared on the next arrival at main, but only when no
     * preference reload is pending.
     */
    private var showingIntro = false

    private lateinit var binding: NavDrawerBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var toggle: ActionBarDrawerToggle

    //Notification
    private lateinit var notificationActionReceiver: BroadcastReceiver
    private val quitFilter = IntentFilter()
 
    /**
     * With the drawer in appBarConfiguration, navigating up from a top-level destination opens the
     * drawer instead of going back.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        return navController.navigateUp(appBarConfiguration) ||
                super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // This counts only the activity's own fragment back stack. When it is empty, back first
        // closes an open drawer and only then falls through to default handling; otherwise one
        // entry is popped.
        if (supportFragmentManager.backStackEntryCount == 0){
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                super.onBackPressed()
            }
        }
        else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything reads drawerLayout, navView or contentMain below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Quit action sent from the notification
        quitFilter.addAction("com.cybelio.beatronome.ACTION_QUIT")
        // The returned receiver is kept so onDestroy can unregister it.
        notificationActionReceiver = registerIntentReceiver(quitFilter) { intent ->
            when (intent?.action) {
                "com.cybelio.beatronome.ACTION_QUIT" -> quitApp()
            }
        }

        //Bind to service
        bindPlaybackService()

        // The coroutine is dispatched to the main thread and runs after onCreate returns, so its
        // first-start navigation happens once the nav controller is set up.
        loadPreferences()

        //ActionBar
        setSupportActionBar(binding.contentMain.toolbar)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // These destinations count as top level and show the drawer icon instead of an up arrow;
        // the trailing lambda returns false, adding no extra up handling.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_main,
                R.id.nav_bars,
                R.id.nav_practice,
                R.id.nav_intro,
                R.id.nav_settings,
                R.id.nav_about
            ), binding.drawerLayout
        ) { false }
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)

        //setting up drawer icons
        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            when(destination.id){
                R.id.nav_bars -> {
                    // The listener also fires at once for the current destination when registered,
                    // which can be before the service connects, hence the isInitialized check.
                    if (::mPlaybackService.isInitialized) mPlaybackService.stopPlayback(GlobalScope)
                }
                R.id.nav_main -> {
                    // For example, opening settings sets reloadPreferences to true; returning to
                    // main reloads the preferences and clears the flag.
                    if(reloadPreferences) {
                        loadPreferences()
                        reloadPreferences = false
                    } else if(showingIntro) showingIntro = false
                    if (::mPlaybackService.isInitialized) mPlaybackService.stopPlayback(GlobalScope)
                }
                R.id.nav_practice -> {
                    if(reloadPreferences) {
                        loadPreferences()
                        reloadPreferences = false
                    }
                    if (::mPlaybackService.isInitialized) mPlaybackService.stopPlayback(GlobalScope)
                }
                R.id.barGroupFragment, R.id.nav_edit -> {
                    // toggle is assigned only after this listener is registered, and the first
                    // callback can arrive before that.
                    if (::toggle.isInitialized) toggle.isDrawerIndicatorEnabled = false
                }
                R.id.nav_settings ->  reloadPreferences = true
                R.id.nav_intro ->  showingIntro = true
            }
        }

        toggle = ActionBarDrawerToggle(this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // Repeats the drawer-indicator check for the current destination, because the listener's
        // first callback may have run while toggle did not exist yet.
        var prevDestinationCheck = navController.currentDestination?.id
        when(prevDestinationCheck){
            R.id.barGroupFragment, R.id.nav_edit -> toggle.isDrawerIndicatorEnabled = false
        }
        // Toolbar clicks arrive here while the drawer indicator is disabled. They navigate up and
        // turn the drawer icon back on once the bars list is reached.
        toggle.setToolbarNavigationClickListener {
            navController.navigateUp(appBarConfiguration)
            prevDestinationCheck = navController.currentDestination?.id
            when(prevDestinationCheck){
                R.id.nav_bars -> toggle.isDrawerIndicatorEnabled = true
            }
        }

        with (binding.drawerLayout) {
            addDrawerListener(toggle)
            // Run after the listener is added, so the icon matches the drawer's current open
            // state.
            toggle.syncState()
        }

        //Request Android 13^ Notification permission
        if(mainViewModel.notificationsEnabled.value == false) requestNotificationPermission()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onDestroy() {
        //Notification
        unbindPlaybackService()
        // The receiver is unregistered after the service is unbound.
        unregisterReceiver(notificationActionReceiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            R.id.action_quit -> quitApp()
            R.id.nav_about -> {
                val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                navController.navigate(R.id.nav_about)
            }
        }
        return false
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as PlaybackService.LocalBinder
            mPlaybackService = binder.getService()
            // Gives mainViewModel the service so code holding the view model can reach playback.
            mainViewModel.playbackService = mPlaybackService
            Log.v("onServiceConnected", "Service bound. Bar and sounds set")
            mPlaybackService.setActive(true)
            isBound = true
        }
        override fun onServiceDisconnected(arg0: ComponentName) {
            Log.v("onServiceDisconnected", "Service connection lost and unbound.")
            // This runs only after a connection was established, so mPlaybackService is already
            // initialized here.
            mPlaybackService.setActive(false)
            isBound = false
        }
    }

    /**
     * A property initializer, because registerForActivityResult must be called before the activity
     * is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            mainViewModel.notificationsEnabled.value = isGranted
            // The explanation is shown only after a denial on API 33+ when the system still allows
            // asking again; otherwise the denial just disables notifications in the view model.
            if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    showPermissionRationale()
                }
            }
        }

    private fun bindPlaybackService(){
        // Start and bind to the PlaybackService
        Intent(
            App.appContext,
            PlaybackService::class.java
        ).also { intent ->
            ContextCompat.startForegroundService(this, intent)
            // The service is started before binding, so its started state keeps it running after
            // unbindPlaybackService.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    private fun unbindPlaybackService(){
        // Without the flag, unbinding a connection that is not bound would throw.
        if (isBound) {
            this.unbindService(serviceConnection)
            isBound = false
        }
    }

    private fun loadPreferences() = GlobalScope.launch(Dispatchers.Main) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext)
        // A missing key reads as true, so the intro opens once per fresh install before the flag
        // is written false.
        val firstStart = preferences.getBoolean("firstStart", true)

        if (firstStart) {
            Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(R.id.nav_intro)

            val editor = preferences.edit()
            editor.putBoolean("firstStart", false)
            editor.apply()
        }

        // Defaults when unset: counter and stopwatch shown, keep-screen-on off.
        val displaySettings = DisplaySettings(
            preferences.getBoolean("show_counter", true),
            preferences.getBoolean("show_stopwatch", true),
            preferences.getBoolean("keep_screen_on", false)
        )
        // Applied to the window before the settings are published to the view model.
        setScreenKeepOn(displaySettings.getKeepScreenOn())
        mainViewModel.displaySettings.value = displaySettings
        // Defaults when unset: volume 10, boost 0, tempo step 4.0, delay 0, set_delay false, beep
        // on.
        mainViewModel.settings = (
            Settings(
                preferences.getInt("volume", 10),
                preferences.getInt("boost", 0),
                preferences.getFloat("tempo_step_decimal", 4.0f),
                preferences.getInt("delay", 0),
                preferences.getBoolean("set_delay", false),
                preferences.getBoolean("use_beep", true)
            )
        )

        //Request a review when due
        if (mainViewModel.ready)
        {
            try {
                // The two numbers are the library's install-days and launch-count thresholds for
                // offering the rating dialog.
                val config = RateThisApp.Config(4, 7).apply {
                    setTitle(R.string.rate_title)
                    setMessage(R.string.rate_message)
                    setYesButtonText(R.string.rate_yes)
                    setNoButtonText(R.string.rate_no)
                    setCancelButtonText(R.string.rate_later)
                }
                RateThisApp.init(config)
                // Records a launch with the library each time this block runs, that is, whenever
                // ready is true.
                RateThisApp.onCreate(this@MainActivity)
                RateThisApp.showRateDialogIfNeeded(this@MainActivity)
            } catch (r: Exception) {
                // Any failure in the rating library is only logged, so preference loading still
                // completes.
                r.printStackTrace()
            }
            // Cleared so later reloads, such as after visiting settings, skip the rating check
            // until ready is set again.
            mainViewModel.ready = false
        }
    }

    private fun requestNotificationPermission() {
        // Below API 33 there is no runtime notification permission, so notifications count as
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            mainViewModel.notificationsEnabled.value = true
        }
    }

    private fun setScreenKeepOn(setting: Boolean){
        // Called from the main-thread coroutine, in which case runOnUiThread runs the block
        // immediately.
        runOnUiThread {
            if(setting) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun showPermissionRationale() {
        MaterialAlertDialogBuilder(
            this, R.style.MaterialAlertDialog_MaterialComponents,
        )
            .setTitle(R.string.notification_permission_required_title)
            .setMessage(R.string.notification_permission_required_message)
            .setPositiveButton("Ok"){ _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The version check is repeated because this callback is compiled outside any
                    // API 33 guard.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun quitApp(){
        // The player is released before unbinding, while the service is still reachable.
        if (::mPlaybackService.isInitialized) mPlaybackService.releasePlayer()

        if (isBound) {
            unbindService(serviceConnection)
        }
        finish()
        // Ends the whole process, including the started service, right after finish is requested.
        exitProcess(-1)
    }
}
