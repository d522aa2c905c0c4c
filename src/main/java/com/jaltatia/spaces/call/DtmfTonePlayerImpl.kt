package com.jaltatia.spaces.call

import android.content.Context
import android.media.MediaPlayer
import com.jaltatia.spaces.injection.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Plays each tone's sound resource once, off the main thread; a tone that can't be played is
 * only logged.
 */
class DtmfTonePlayerImpl(
    @ApplicationContext private val context: Context,
    private val coroutineScope: CoroutineScope
) : DtmfTonePlayer {

    private val log = LoggerFactory.getLogger("DtmfTonePlayer")

    override fun playDtmfTone(tone: DtmfTone) {
        coroutineScope.launch(Dispatchers.IO) {
            val player = MediaPlayer.create(context, tone.audioFileResId)
            if (player == null) {
                log.warn("Unable to play DTMF tone {}", tone.asString)
            } else {
                player.setOnCompletionListener { it.release() }
                player.start()
            }
        }
    }
}
