package com.jaltatia.spaces.call

/**
 * Plays the DTMF audio tones.
 *
 */
interface DtmfTonePlayer {
    /**
     * Plays the [DtmfTone] audio tone.
     *
     * @param tone The tone to play.
     */
    fun playDtmfTone(tone: DtmfTone)
}
