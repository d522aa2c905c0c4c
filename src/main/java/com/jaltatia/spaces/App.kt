/*
 * Starts the application. onCreate builds the Dagger component first, then sets up logging,
 * date-time support, the crash handler, crash-report keys, notification channels, the night-mode
 * theme and activity tracking. The component in applicationComponent is read by
 * applicationInjector, by the WorkManager configuration and by the lifecycle tracker registration,
 * so it must be built before any of them runs. The theme comes from a shared preference first and,
 * when that is off, from the datastore.
 */
package com.jaltatia.spaces

import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.jaltatia.spaces.base.applicationDatastore
import com.jaltatia.spaces.base.configureLogger
import com.jaltatia.spaces.base.nightMode
import com.jaltatia.spaces.injection.AndroidManagersModule
import com.jaltatia.spaces.injection.ApplicationComponent
import com.jaltatia.spaces.injection.ApplicationModule
import com.jaltatia.spaces.injection.DaggerApplicationComponent
import com.jaltatia.spaces.platform.initializeConferenceKeycodeMappers
import com.jaltatia.spaces.ui.notification.createNotificationChannels
import com.jaltatia.spaces.util.getCrashlyticsAutoInitialized
import com.jaltatia.spaces.util.summary
import com.jaltatia.spaces.util.setNonEmptyCustomValue
import com.briveza.log.UcLog
import com.briveza.os.UncaughtExHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import java.util.Locale
import kotlinx.coroutines.runBlocking

class App : DaggerApplication(), Configuration.Provider {

    /**
     * Lateinit, so any read before setupDagger throws UninitializedPropertyAccessException.
     */
    private lateinit var applicationComponent: ApplicationComponent

    /**
     * Returns the component built in setupDagger, so calling this any earlier throws.
     */
    override fun applicationInjector(): AndroidInjector<App> {
        return applicationComponent
    }

    /**
     * WorkManager initialises itself on first use with this configuration, so every worker is
     * built by SpacesWorkerFactory with its dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(applicationComponent.spacesWorkerFactory())
            .build()

    override fun onTrimMemory(level: Int) {
        UcLog.w("App", "onTrimMemory $level")
        super.onTrimMemory(level)
        UcLog.flush()
    }

    override fun onCreate() {
        configureLogger()

        // This must come before super.onCreate, because DaggerApplication.onCreate calls
        // applicationInjector, which reads the lateinit component.
        setupDagger()

        super.onCreate()

        AndroidThreeTen.init(this)

        UcLog.init(this)
        UncaughtExHandler.setGlobal(this)
        val appName = getString(R.string.app_name)
        UcLog.l(appName, "Started")
        UcLog.dumpTechInfo(this)
        UcLog.l(appName, Locale.getDefault().toString())

        customizeCrashReports()
        // Sets the deprecated global declared in AppKt.kt. Code that runs earlier in this method
        // must not read it, because the lateinit is still unset at that point.
        com.jaltatia.spaces.applicationContext = applicationContext
        createNotificationChannels()
        setApplicationTheme()
        // The tracker comes from the component, so this registration relies on setupDagger having
        // run.
        registerActivityLifecycleCallbacks(applicationComponent.activityLifecycleTracker())
        initializeConferenceKeycodeMappers()
    }

    private fun setupDagger() {
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .androidManagersModule(AndroidManagersModule(this))
            .build()
        applicationComponent.inject(this)
    }

    private fun customizeCrashReports() {
        // Keys are added only when the auto-initialised flag is on. Any RuntimeException from
        // Crashlytics is logged and swallowed so that startup goes on.
        if (getCrashlyticsAutoInitialized()) {
            try {
                FirebaseCrashlytics.getInstance().apply {
                    setNonEmptyCustomValue("build", "designer")
                    setNonEmptyCustomValue("commit", "f4ff8ac24abe553ffe6521feb0cf394bcc2fba4a")
                }
            } catch (e: RuntimeException) {
                UcLog.w("App", "Caught exception adding Crashlytics keys: ${e.summary}")
            }
        }
    }

    private fun setApplicationTheme() {
        // The developer tools' dark mode, when on, wins; else the user's theme from the settings applies.
        val darkModeEnabled = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("pref_enable_dark_mode", false)

        // runBlocking holds the main thread until the datastore returns the saved night mode. This
        // sets the default mode before any activity is created.
        AppCompatDelegate.setDefaultNightMode(
            if (darkModeEnabled)
                AppCompatDelegate.MODE_NIGHT_YES
            else
                runBlocking { applicationDatastore.nightMode() }
        )
    }
}
