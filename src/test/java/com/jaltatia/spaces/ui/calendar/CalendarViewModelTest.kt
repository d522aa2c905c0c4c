package com.jaltatia.spaces.ui.calendar

import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.backendSession
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The calendar tab: once the session's calendar manager has the server's items, the tab's list shows them. */
@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun theTabListsTodaysMeetingsFromTheServer() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val wallClock = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val now = System.currentTimeMillis()
            backend.addCalendarProvider(ann, "outlook")
            backend.addCalendarItem(ann, "outlook", "Planning", wallClock.format(Date(now + 60_000)),
                wallClock.format(Date(now + 1_800_000)), id = "item-1")
            val session = backendSession(app, "token-ann", "Ann")
            val viewModel = CalendarViewModel(proxy<CurrentUserManager> { if (it == "getLoginSession") session else null })

            session.calendarManager.fetchCalendarProviders()
            var tries = 0
            while (viewModel.calendarList.value.isNullOrEmpty() && tries++ < 100) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }

            assertEquals(listOf("Planning"), viewModel.calendarList.value?.map { it.title })
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
