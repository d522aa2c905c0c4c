/*
 * Builds a MembersViewModel over the team that annsTeam sets up on a locally started
 * SpacesBackend, refreshes it and checks the member models it holds against the roles stored at
 * the server. Collaborators that the members path doesn't call are interface proxies that answer
 * null. The backend is stopped in finally, so a failed assertion still frees it.
 */
package com.jaltatia.spaces.ui.space.member

import android.content.Context
import backend.SpacesBackend
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.annsTeam
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The members tab of a space lists the members that the server holds, with their roles. */
@RunWith(RobolectricTestRunner::class)
class MembersViewModelTest {

    /**
     * Returns an object implementing interface T in which every method returns null; a method with
     * a primitive return type would throw on that null, so this only suits collaborators the
     * tested path never asks for a value.
     */
    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun membersTabListsTheSpacesMembersWithTheirRoles() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val team = backend.annsTeam(app)

            val viewModel = MembersViewModel(app.getSharedPreferences("test", Context.MODE_PRIVATE), proxy<ConferenceManager>(),
                proxy<NetworkStatusMonitor>(), team.users, team.api)
            // Resources are a field-injected member rather than a constructor argument, so they
            // are set through the generated injector before the view model is used.
            AbstractTabViewModel_MembersInjector.injectResources(viewModel, app.resources)
            // Points the view model at the space before refresh runs, so refresh has a space to
            // load members for.
            viewModel.onActivityTopicChanged(team.space)
            viewModel.refresh()

            // The flow's current value is read right after refresh returns, so refresh must have
            // filled it by then; filterIsInstance drops entries that aren't SpaceMemberModel, and
            // the assertion expects exactly two members, one admin and one plain member.
            val members = viewModel.memberModelsFlow.value.filterIsInstance<SpaceMemberModel>()
            assertEquals(mapOf("Ann" to "admin", "Bob" to "member"), members.associate { it.displayName to it.role })
        } finally {
            backend.stop()
        }
    }
}
