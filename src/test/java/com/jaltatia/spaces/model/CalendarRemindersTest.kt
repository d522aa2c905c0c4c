package com.jaltatia.spaces.model

import android.app.AlarmManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemsRepository
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Meeting reminders: the session's calendar manager fetches the providers and today's items from the
 * server, sets their alarms, opens an item's details, and keeps a snooze and a dismissal in the calendar database.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarRemindersTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private suspend fun <T> await(value: suspend () -> T, done: (T) -> Boolean): T {
        repeat(100) { value().let { if (done(it)) return it }; delay(50) }
        return value()
    }

    @Test
    fun todaysMeetingGetsRemindersThatSnoozeAndDismissKeep() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val wallClock = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val now = System.currentTimeMillis()
            backend.addCalendarProvider(ann, "outlook")
            backend.addCalendarItem(ann, "outlook", "Planning", wallClock.format(Date(now + 60_000)),
                wallClock.format(Date(now + 1_800_000)), id = "item-1")
            val client = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer token-ann").build())
            }.build()
            val endpoints = LoganEndpoints_Factory.newInstance(app)
            val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
                .create(SpacesService::class.java)
            WorkManager.initialize(app, Configuration.Builder().build())
            val session = LoginSessionImpl(service.getMyUserInfo(), GuestUserAuthenticator(service, "Ann"), {}, LoganAPI(),
                service, idle(), idle(), endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app,
                FileUploader(OkHttpClient()), WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, ""), client)
            val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            val manager = session.calendarManager

            manager.fetchCalendarProviders()
            val items = await({ manager.calendarItems }) { !it.isNullOrEmpty() }!!
            val item: CalendarItem = items.single()
            assertEquals("Planning", item.title)
            // the early notification, the start of the meeting and its end
            assertEquals(3, alarms.scheduledAlarms.size)
            assertEquals("Planning", session.fetchCalendarItemDetails(item.provider, item.calendarId!!, item.id!!)?.title)

            val repository = CalendarItemsRepository(session.calendarDatabase)
            manager.snoozeNotification(item.id!!, item.notificationId, "outlook", item.calendarId!!, false)
            assertEquals(listOf(item), await({ repository.getAllSnoozedCalendarItems().toList() }) { it.isNotEmpty() })

            manager.dismissNotification(item.id!!, item.notificationId, "outlook", item.calendarId!!, false)
            assertEquals(listOf(item), await({ repository.getAllDismissedCalendarItems().toList() }) { it.isNotEmpty() })
            // the early notification is gone; the start of the meeting (marked dismissed) and its end stay
            assertEquals(2, alarms.scheduledAlarms.size)
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
