/*
 * Launches NewGroupActivity with an optional space id and maps its finished result to either a
 * success carrying a name and invitees, or a cancellation.
 */
package com.jaltatia.spaces.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class NewGroupActivityResultContract : ActivityResultContract<String?, NewGroupResult>() {

    override fun createIntent(context: Context, spaceId: String?): Intent {
        return Intent(context, NewGroupActivity::class.java).apply {
            // A null spaceId leaves out the SPACE_ID extra rather than storing a null.
            spaceId?.let {
                putExtra("SPACE_ID", it)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): NewGroupResult {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent or extra gives an empty name or an empty invitee collection,
                // never null.
                val spaceName = intent?.getStringExtra("SPACE_NAME").orEmpty()
                val invitees = intent?.getInviteeListExtra().orEmpty()

                NewGroupSuccess(spaceName = spaceName, invitees = invitees)
            }
            // Result codes other than OK and CANCELED throw an AssertionError below.
            Activity.RESULT_CANCELED -> NewGroupCancelled
            else -> throw AssertionError("Unexpected result code $resultCode")
        }
    }
}
