/*
 * Declares one FragmentScoped dagger.android subcomponent per tab or dialog fragment, so each
 * fragment gets its own injector, and a new one is created each time that fragment is injected.
 * Only the chat and meetings tabs add FilePreviewFragmentModule, whose bindings stay inside those
 * two subcomponents. MainFragmentModule also contributes several of these dialog classes. The two
 * sets sit under different activity components, so their keys do not collide.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.conference.ui.InConferenceMissingCameraPermissionDialogFragment
import com.jaltatia.spaces.ui.AudioDevicesDialogFragment
import com.jaltatia.spaces.ui.NetworkErrorDialogFragment
import com.jaltatia.spaces.ui.PinSpaceDialogFragment
import com.jaltatia.spaces.ui.direct.DirectChatFragment
import com.jaltatia.spaces.ui.direct.DirectMeetingsFragment
import com.jaltatia.spaces.ui.direct.DirectMembersFragment
import com.jaltatia.spaces.ui.direct.DirectSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.direct.DirectSpaceAudioCallDialogFragment
import com.jaltatia.spaces.ui.keypad.KeypadFragment
import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Installed under DirectSpaceActivity's injector, so its tab and dialog fragments can use that
 * activity's bindings.
 */
@Suppress("LongMethod")
@Module
abstract class DirectFragmentModule {

    /**
     * FilePreviewFragmentModule bindings reach DirectChatFragment's injections only, not sibling
     * fragments or the activity.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = [FilePreviewFragmentModule::class])
    abstract fun directChatFragment(): DirectChatFragment

    @FragmentScoped
    @ContributesAndroidInjector(modules = [FilePreviewFragmentModule::class])
    abstract fun directMeetingsFragment(): DirectMeetingsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directMembersFragment(): DirectMembersFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directSpaceActionsDialogFragment(): DirectSpaceActionsDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directSpaceAudioCallDialogFragment(): DirectSpaceAudioCallDialogFragment

    /**
     * Dagger keys this injector on the return type, KeypadFragment; the method name plays no part.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun keypadDialogFragment(): KeypadFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun memberFilterDialogFragment(): MemberFilterDialogFragment

    /**
     * MainFragmentModule contributes the same class, so a host activity must not install both
     * modules, or the duplicate injector key fails the Dagger build.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun missingCameraPermissionDialogFragment(): InConferenceMissingCameraPermissionDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun networkErrorFragment(): NetworkErrorDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun pinSpaceDialogFragment(): PinSpaceDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun audioDevicesDialogFragment(): AudioDevicesDialogFragment
}
