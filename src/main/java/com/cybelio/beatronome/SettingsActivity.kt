package com.cybelio.beatronome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Using replace rather than add keeps a single SettingsFragment when the activity is recreated.
 */
class SettingsActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // show the SettingsFragment, that will hold all settings info
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SettingsFragment())
            .commit()
    }
}
