package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.model.CurrentUserManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new group space is created only with a name: blanks around it don't count, and Create stays off without one. */
@RunWith(RobolectricTestRunner::class)
class NewGroupViewModelTest {

    @Test
    fun createIsOfferedOnlyForANonBlankName() = runBlocking {
        val noSession = Proxy.newProxyInstance(CurrentUserManager::class.java.classLoader,
            arrayOf(CurrentUserManager::class.java)) { _, _, _ -> null } as CurrentUserManager
        val viewModel = NewGroupViewModel(noSession, RuntimeEnvironment.getApplication().resources, Dispatchers.Unconfined)
        viewModel.setSpace(null)
        assertTrue(viewModel.newSpaceMode)

        viewModel.onSpaceNameTextChanged(" \t ")
        assertFalse(viewModel.enableSendMenuItem.first())

        viewModel.onSpaceNameTextChanged("  Design team ")
        assertEquals("Design team", viewModel.spaceName.value)
        assertTrue(viewModel.enableSendMenuItem.first())
    }
}
