package com.jaltatia.spaces

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import ch.qos.logback.classic.LoggerContext
import io.socket.thread.EventThread
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.TestEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.inject.Injector
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Robolectric starts the Application without the content providers of its manifest, which Android
 * creates before Application.onCreate: this has them installed first, as on a device, so that
 * FirebaseInitProvider has made the default FirebaseApp when App.onCreate asks for it.
 * Registered in META-INF/services for every test's sandbox.
 */
class InstallContentProviders(private val injector: Injector) : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (injector.getInstance(TestEnvironment::class.java) as? AndroidTestEnvironment)?.setInstallContentProviders(true)
        // each test's App gets a WorkManager of its own: the one of an earlier test in this JVM runs on that test's app
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // and a logger of its own: App.onCreate adds its logcat and file appenders to logback's root logger, which
        // every earlier test's App has added to as well (the Nth test's App wrote each line N times, to N files)
        (LoggerFactory.getILoggerFactory() as? LoggerContext)?.getLogger(Logger.ROOT_LOGGER_NAME)?.detachAndStopAllAppenders()
        // and a socket event thread of its own: an earlier test's socket event may wait on that test's main looper,
        // whose queue Robolectric has cleared, so that thread never runs another socket's events
        synchronized(EventThread::class.java) {
            listOf("service", "thread").forEach { EventThread::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        }
        // and the JVM's own way with an uncaught exception underneath its App's handlers: print it (Crashlytics' handler,
        // finding no default handler under it, ends the JVM, and every earlier test's App had added one)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        // and androidx.startup's initializers run again for it, the process lifecycle's among them, on the lifecycle of
        // a new process with no screen started yet (else it counts only the first test's screens, or none)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "registry" to LifecycleRegistry(process)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
    }
}
