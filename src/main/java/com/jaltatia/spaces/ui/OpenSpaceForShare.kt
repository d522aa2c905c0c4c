/*
 * Fetches a space by id and hands shared text and files to it by starting either the direct or the
 * group space activity, chosen by the space's isDirect flag. The payload, the space id and a
 * custom share action travel on the intent. When the fetch returns null, a toast is shown instead.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.ShareWithSpaceIntentAction
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.openSpaceForShare(loginSession: LoginSession, spaceId: String, shareWithSpaceIntentAction: ShareWithSpaceIntentAction) {
    val space = loginSession.fetchSpaceFast(spaceId)
    if (space != null) {
        val clazz: Class<*> = if (space.isDirect) DirectSpaceActivity::class.java else GroupSpaceActivity::class.java
        // Only the text and files of the share action are copied into the object put on the
        // intent.
        val shareWithSpaceData = ShareWithSpaceData(shareWithSpaceIntentAction.text, shareWithSpaceIntentAction.files)
        withContext(Dispatchers.Main) {
            // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task gets this
            // intent through onNewIntent instead of a new instance being created.
            startActivity(Intent(this@openSpaceForShare, clazz)
                    .setAction("com.jaltatia.spaces.SHARE_WITH_SPACE")
                    .putExtra("SHARE_WITH_SPACE_DATA", shareWithSpaceData)
                    .putExtra("SPACE_ID", spaceId)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    } else {
        withContext(Dispatchers.Main) {
            showToast(R.string.failed_to_open_space)
        }
    }
}
