package com.jaltatia.spaces.model

import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.GetSpaceSuccess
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
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val stored = backend.addSpace("Team", ann, bob to "member")
            val session = backendSession(app, "token-ann", "Ann")
            val space = (session.fetchSpace(stored.id) as GetSpaceSuccess).space

            session.setSpaceOwner(space, bob.id)

            withTimeout(10_000) { while (stored.ownerId != bob.id) delay(50) }
            assertEquals("admin", stored.members[bob.id]!!.role)
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
