package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.parcelize.Parcelize

/**
 * Action used to pass request to display particular post to other application via intent.
 *
 * @param uri Full uri of post as received from backend, used to resolve application owning
 * environment when targeting with Intent to the particular space post.
 *
 * @param postId Full postId of post as received from backend, used as target to move to.
 */
@Parcelize
data class ViewPostAction(override val uri: Uri, val postId: String) : UriIntentAction()
