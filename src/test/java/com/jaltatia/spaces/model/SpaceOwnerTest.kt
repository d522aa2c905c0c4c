/*
 * Has Ann's session make Bob the owner of the space. The test then polls the backend's stored
 * space every 50 ms, for up to 10 s, until its owner id is Bob's, then checks his role there. The
 * backend is stopped in finally.
 */
package com.jaltatia.spaces.model

import backend.SpacesBackend
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A space's admin hands the space to another member: the server then has that member as its owner. */
@RunWith(RobolectricTestRunner::class)
class SpaceOwnerTest {

    @Test
    fun setSpaceOwnerMakesTheMemberTheOwner() = runBlocking {
        val backend = SpacesBackend().start()
        try {
            val team = backend.annsTeam(RuntimeEnvironment.getApplication())

            team.session.setSpaceOwner(team.space, team.bob.id)

            withTimeout(10_000) { while (team.stored.ownerId != team.bob.id) delay(50) }
            // Bob was added as "member"; as owner, his role at the backend is "admin".
            assertEquals("admin", team.stored.members[team.bob.id]!!.role)
        } finally {
            backend.stop()
        }
    }
}
