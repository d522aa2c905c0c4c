/*
 * Registers nine broadcast receivers with dagger.android so each can have its @Inject fields
 * filled when it runs. For every method Dagger generates a subcomponent and an injector factory
 * keyed by the return type; the method itself is never called, so its name need not match the
 * receiver it returns.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.WaitingRoomActionsBroadcastReceiver
import com.jaltatia.spaces.calendar.CalendarEventBroadcastReceiver
import com.jaltatia.spaces.calendar.CopyCalendarEventLocationBroadcastReceiver
import com.jaltatia.spaces.calendar.DismissCalendarEventBroadcastReceiver
import com.jaltatia.spaces.calendar.SnoozeCalendarEventBroadcastReceiver
import com.jaltatia.spaces.call.CallDeclinedBroadcastReceiver
import com.jaltatia.spaces.conference.ui.ConferenceActionsBroadcastReceiver
import com.jaltatia.spaces.model.external.ReceiverPackageTracking
import com.jaltatia.spaces.ui.notification.NotificationActionBroadcastReceiver

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal interface BroadcastReceiversModule {
    /**
     * A receiver is injected when it calls AndroidInjection.inject with itself and the context in
     * onReceive, which finds the factory registered here.
     */
    @ContributesAndroidInjector
    fun provideReceiverPackageTracking(): ReceiverPackageTracking

    @ContributesAndroidInjector
    fun provideCalendarEventBroadcastReceiver(): CalendarEventBroadcastReceiver

    @ContributesAndroidInjector
    fun provideCallDeclinedBroadcastReceiver(): CallDeclinedBroadcastReceiver

    @ContributesAndroidInjector
    fun provideConferenceActionsBroadcastReceiver(): ConferenceActionsBroadcastReceiver

    @ContributesAndroidInjector
    fun provideCopyCalendarEventDetailsBroadcastReceiver(): CopyCalendarEventLocationBroadcastReceiver

    @ContributesAndroidInjector
    fun provideDismissCalendarEventBroadcastReceiver(): DismissCalendarEventBroadcastReceiver

    @ContributesAndroidInjector
    fun provideSendMessageBroadcastReceiver(): NotificationActionBroadcastReceiver

    @ContributesAndroidInjector
    fun provideSnoozeCalendarEventBroadcastReceiver(): SnoozeCalendarEventBroadcastReceiver

    @ContributesAndroidInjector
    fun provideWaitingRoomActionsBroadcastReceiver(): WaitingRoomActionsBroadcastReceiver
}
