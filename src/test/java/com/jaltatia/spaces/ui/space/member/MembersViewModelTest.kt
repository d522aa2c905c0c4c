package com.jaltatia.spaces.ui.space.member

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector
import io.zang.spaces.api.LoganAPI
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The members tab of a space lists the members that the server holds, with their roles. */
@RunWith(RobolectricTestRunner::class)
class MembersViewModelTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun membersTabListsTheSpacesMembersWithTheirRoles() = runBlocking {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val team = start.backend.addSpace("Team", start.user, bob to "member")
            val space = (start.session.fetchSpace(team.id) as GetSpaceSuccess).space

            val viewModel = MembersViewModel(start.main.getSharedPreferences("test", 0), idle<ConferenceManager>(),
                idle<NetworkStatusMonitor>(), start.users, LoganAPI.shared())
            AbstractTabViewModel_MembersInjector.injectResources(viewModel, start.main.resources)
            viewModel.onActivityTopicChanged(space)
            viewModel.refresh()

            val members = viewModel.memberModelsFlow.value.filterIsInstance<SpaceMemberModel>()
            assertEquals(mapOf("Ann" to "admin", "Bob" to "member"), members.associate { it.displayName to it.role })
        } finally {
            start.stop()
        }
    }
}
