package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.getAsAttachmentsList

/**
 * The meeting's recorded video and audio files, as attachments a player can take in turn; empty
 * when nothing was recorded.
 */
val Meeting.playableMediaFromRecordings: List<Attachment>
    get() = recordingFiles.getAsAttachmentsList()
        .filter { it.fileType == FileType.VIDEO || it.fileType == FileType.AUDIO }
