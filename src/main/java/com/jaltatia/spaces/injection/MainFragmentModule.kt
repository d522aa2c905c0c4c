package com.jaltatia.spaces.injection

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.UserActionsDialogFragment
import io.zang.spaces.dashboard.DirectSpacesFragment
import io.zang.spaces.dashboard.GroupSpacesFragment
import io.zang.spaces.ui.space.TopicChatTabFragment
import io.zang.spaces.ui.space.TopicIdeasTabFragment
import io.zang.spaces.ui.space.TopicMembersTabFragment
import io.zang.spaces.ui.space.TopicTasksTabFragment

/**
 * These fragments get injectors only under ScrMain. A FragmentScoped binding yields one instance
 * per fragment subcomponent, and a new one is created for each fragment injection.
 */
@Suppress("LongMethod")
@Module
abstract class MainFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directSpacesFragment(): DirectSpacesFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupSpacesFragment(): GroupSpacesFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun userActionsDialogFragment(): UserActionsDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun topicChatTabFragment(): TopicChatTabFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun topicIdeasTabFragment(): TopicIdeasTabFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun topicMembersTabFragment(): TopicMembersTabFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun topicTasksTabFragment(): TopicTasksTabFragment
}
