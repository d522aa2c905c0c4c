package com.jaltatia.spaces

import android.app.Activity
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioPort
import android.net.Uri
import android.view.WindowManagerGlobal
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import auth.SignInServer
import backend.BackendStore
import backend.SpacesBackend
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.StartingActivity
import com.jaltatia.spaces.ui.auth.AuthCompleteActivity
import media.MediaServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import wcs.WcsServer

/** What a test gets from [signedInStart]: the hosts, the signed-in user and the main screen shown. */
class SignedInStart(val backend: SpacesBackend, val signIn: SignInServer, val user: BackendStore.User, val main: MainActivity,
                    private val meetingHosts: Pair<WcsServer, MediaServer>? = null) {
    /** The screen-sharing and media stand-ins that [signedInStart] started with `meetings = true`. */
    val wcs: WcsServer get() = meetingHosts!!.first
    val media: MediaServer get() = meetingHosts!!.second
    /** The main screen's CurrentUserManager and the user's login session that it holds. */
    val users: CurrentUserManager get() = MainActivity::class.java.getDeclaredField("currentUserManager")
        .apply { isAccessible = true }.get(main) as CurrentUserManager
    val session: LoginSession get() = users.loginSession!!

    /** Stops the hosts, forgets the app's WorkManager, which outlives the test's App, and marks the test's windows removed. */
    fun stop() {
        meetingHosts?.run { second.stop(); first.stop() }
        backend.stop()
        signIn.stop()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // Robolectric forgets its window manager after a test but leaves each window added, to be laid out by any later frame:
        // an earlier test's main screen was laid out during the next test's setup, before that test's application was made
        ReflectionHelpers.getField<List<Any>>(WindowManagerGlobal.getInstance(), "mRoots").forEach { ReflectionHelpers.setField(it, "mAdded", false) }
    }
}

/** Idles the main looper until [done] gives a value (other threads answer meanwhile), or fails. */
fun <T : Any> idleUntil(what: String, millis: Long = 60_000, done: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (true) {
        ShadowLooper.idleMainLooper()
        done()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** An output device of [type] (Robolectric's builder leaves its port without the sink role). */
fun outputDevice(type: Int): AudioDeviceInfo = AudioDeviceInfoBuilder.newBuilder().setType(type).build()
    .also { ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(it, "mPort"), "mRole", AudioPort.ROLE_SINK) }

/** The next activity that [from] started and that is [type]'s, skipping the others (browser, restarts). */
fun nextStarted(from: Activity, type: Class<*>): Intent = idleUntil(type.simpleName) {
    generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
}

/**
 * The app's start with a registered user signed in the way a user does it: the hosts up, the start
 * screen's "Sign in", the sign-in page in the browser (the custom tab's URL, signed in by the sign-in
 * stand-in as the user's browser), the redirect handed to AuthCompleteActivity, the token exchange,
 * and the main screen that the start screen then opens. [prepare] gives the backend its data before the sign-in.
 * With [meetings], the WCS and media stand-ins serve the backend's meetings and the app may use microphone and camera.
 */
fun signedInStart(username: String = "ann@example.com", displayName: String = "Ann", meetings: Boolean = false,
                  prepare: (SpacesBackend) -> Unit = {}): SignedInStart {
    // the phone's built-in speaker and earpiece, which Robolectric's AudioManager lacks
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java))
        .setOutputDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).map(::outputDevice))
    val backend = SpacesBackend().start().also(prepare)
    val meetingHosts = if (meetings) WcsServer().start().let { it to MediaServer(it).start().attachTo(backend) } else null
    val signIn = SignInServer().start().attachTo(backend)
    signIn.addUser(username, displayName)
    val start = Robolectric.buildActivity(StartingActivity::class.java).setup().get()
    start.findViewById<android.view.View>(R.id.sign_in_button)!!.performClick()
    val tab = idleUntil("the sign-in page") { shadowOf(start).nextStartedActivityForResult }.intent
    val redirect = signIn.signInInBrowser(tab.dataString!!, username)
    Robolectric.buildActivity(AuthCompleteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
    val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(start, MainActivity::class.java)).setup().get()
    // Android tells the registered network callbacks of the network that is up; Robolectric's shadow doesn't
    val connectivity = main.getSystemService(android.net.ConnectivityManager::class.java)
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    // the session's first fetch of all spaces has ended: it replaces the session's list, so a space that a test adds
    // and fetches now stays in it
    idleUntil("the first fetch of all spaces") {
        WorkManager.getInstance(main).getWorkInfosForUniqueWork("com.jaltatia.spaces.model.FetchAllSpacesWorker").get()
            .takeIf { infos -> infos.isNotEmpty() && infos.all { it.state.isFinished } }
    }
    if (meetings) shadowOf(main.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
    val user = backend.store.userByName(username)!!
    // the session's socket is up, so what the server tells the user from now on reaches the app
    idleUntil("the session's socket") { (user.id in backend.socket.connectedUserIds).takeIf { it } }
    return SignedInStart(backend, signIn, user, main, meetingHosts)
}
