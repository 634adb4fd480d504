// A stand-in for the RateThisApp library (com.kobakei.ratethisapp), which no registry here serves:
// only the calls MainActivity makes, counting launches and days since install in SharedPreferences.
package com.kobakei.ratethisapp

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateThisApp {
    private const val PREFS = "RateThisApp"
    private const val KEY_INSTALL_DATE = "rta_install_date"
    private const val KEY_LAUNCH_TIMES = "rta_launch_times"
    private const val KEY_OPT_OUT = "rta_opt_out"
    private const val KEY_ASK_LATER_DATE = "rta_ask_later_date"
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** The prompt is due once the app is [installDays] old or has been launched [launchTimes] times. */
    class Config(val installDays: Int, val launchTimes: Int) {
        var titleId = 0
        var messageId = 0
        var yesId = 0
        var noId = 0
        var laterId = 0
        fun setTitle(id: Int) { titleId = id }
        fun setMessage(id: Int) { messageId = id }
        fun setYesButtonText(id: Int) { yesId = id }
        fun setNoButtonText(id: Int) { noId = id }
        fun setCancelButtonText(id: Int) { laterId = id }
    }

    /**
     * Unlike the library, which starts with a default config, this stub has none until init runs,
     * so calling shouldShowRateDialog or showRateDialogIfNeeded first throws.
     */
    private lateinit var config: Config

    fun init(config: Config) {
        this.config = config
    }

    /** Counts this launch and stores the install date on the first one. */
    fun onCreate(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (!prefs.contains(KEY_INSTALL_DATE)) editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply()
    }

    fun shouldShowRateDialog(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_OPT_OUT, false)) return false
        if (prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchTimes) return true
        val since = maxOf(prefs.getLong(KEY_INSTALL_DATE, 0), prefs.getLong(KEY_ASK_LATER_DATE, 0))
        return System.currentTimeMillis() - since >= config.installDays * DAY_MILLIS
    }

    fun showRateDialogIfNeeded(context: Context): Boolean {
        if (!shouldShowRateDialog(context)) return false
        showRateDialog(context)
        return true
    }

    private fun showRateDialog(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        AlertDialog.Builder(context)
            .setTitle(config.titleId)
            .setMessage(config.messageId)
            .setPositiveButton(config.yesId) { _, _ ->
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                } catch (e: ActivityNotFoundException) {
                }
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply()
            }
            .setNegativeButton(config.noId) { _, _ -> prefs.edit().putBoolean(KEY_OPT_OUT, true).apply() }
            .setNeutralButton(config.laterId) { _, _ ->
                // Asked again after the same number of days or launches, counted from now.
                prefs.edit().putInt(KEY_LAUNCH_TIMES, 0).putLong(KEY_ASK_LATER_DATE, System.currentTimeMillis()).apply()
            }
            .show()
    }
}
