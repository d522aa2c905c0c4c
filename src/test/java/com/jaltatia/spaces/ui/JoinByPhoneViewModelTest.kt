/*
 * Builds a real backend session for Ann and hands it to the view model through a proxied
 * CurrentUserManager. It starts the number fetch and polls, idling the main looper, until the
 * dial-in number's description appears. Then it checks the raw numbers and the share text built
 * from a JoinByPhoneData with a seven-digit meeting id.
 */
package com.jaltatia.spaces.ui

import backend.SpacesBackend
import com.jaltatia.spaces.api.json.ConferenceNumber
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.backendSession
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Join by phone: the screen lists the server's dial-in numbers, and its share text carries them with the meeting id. */
@RunWith(RobolectricTestRunner::class)
class JoinByPhoneViewModelTest {

    /**
     * Builds a JDK dynamic proxy of interface T. Each call returns answer(method name), so
     * arguments are ignored and overloads of one name get the same answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun listsTheServersDialInNumbersAndSharesThem() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            backend.addUser("ann@example.com", "Ann", token = "token-ann")
            backend.addConfNumber("+1 212 555 0100", "US", "New York")
            val session = backendSession(app, "token-ann", "Ann")
            // The user manager answers getLoginSession with the backend session and null to any
            // other method.
            val viewModel = JoinByPhoneViewModel(app, proxy<CurrentUserManager> { if (it == "getLoginSession") session else null })

            viewModel.fetchNumbers()
            val shown = { viewModel.dpePhonesLiveData.value.map { (it.source as ConferenceNumber).description } }
            var tries = 0
            // Polls up to about 100 times at 50 ms, roughly five seconds. Each round idles the
            // main looper so posted updates land. If the description never appears, the assertion
            // below prints what was shown.
            while ("New York" !in shown() && tries++ < 100) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }

            assertEquals(listOf("+1 212 555 0100"), viewModel.scrPhones.map { it.number })
            assertTrue(shown().toString(), "New York" in shown())
            viewModel.joinByPhoneData = JoinByPhoneData("space-1", "Team", "member", "1234567")
            val text = viewModel.buildDialinInformation(session.environment, viewModel.scrPhones)
            // The meeting id 1234567 must appear grouped as 123-456-7. Each number line must read
            // number, two spaces, then description.
            assertTrue(text, text.contains("123-456-7") && text.contains("+1 212 555 0100  New York"))
        } finally {
            backend.stop()
        }
    }
}
