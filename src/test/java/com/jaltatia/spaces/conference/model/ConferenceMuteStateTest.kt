package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.ui.textStringRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The self-mute rules: a toggle goes through a transitional state that the server confirms, a
 * raised or lowered hand only toggles between hand states, and the mic button offers the action
 * of the state being moved to.
 */
class ConferenceMuteStateTest {

    @Test
    fun toggleIsConfirmedThroughTransitionalState() {
        val muting = ConferenceMuteState.UNMUTED.toggledState
        assertEquals(ConferenceMuteState.MUTING, muting)
        assertTrue(muting.transitional)
        assertTrue(muting.muted)
        assertEquals(ConferenceMuteState.MUTED, muting.finalState)
        assertEquals(ConferenceMuteState.UNMUTED, ConferenceMuteState.MUTED.toggledState.finalState)
    }

    @Test
    fun handStatesNeverUnmute() {
        for (hand in listOf(ConferenceMuteState.HAND_LOWERED, ConferenceMuteState.HAND_RAISED)) {
            val toggled = hand.toggledState.finalState
            assertTrue(toggled.muted)
            assertEquals(hand, toggled.toggledState.finalState)
        }
        assertFalse(ConferenceMuteState.HAND_RAISED.transitional)
    }

    @Test(expected = AssertionError::class)
    fun transitionalStateCantBeToggled() {
        ConferenceMuteState.RAISING_HAND.toggledState
    }

    @Test
    fun micButtonOffersTheActionOfTheStateBeingMovedTo() {
        assertEquals(R.string.unmute_audio, ConferenceMuteState.MUTING.textStringRes)
        assertEquals(R.string.mute_audio, ConferenceMuteState.UNMUTING.textStringRes)
    }
}
