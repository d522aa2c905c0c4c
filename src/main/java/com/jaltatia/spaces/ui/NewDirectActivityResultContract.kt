/*
 * Launches NewDirectActivity with an optional space id, then turns the result code and the
 * returned user-id array into a NewDirectResult for the caller.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.InviteeUserType

class NewDirectActivityResultContract : ActivityResultContract<String?, NewDirectResult>() {

    override fun createIntent(context: Context, spaceId: String?): Intent {
        return Intent(context, NewDirectActivity::class.java).apply {
            // A null space id adds no extra at all.
            spaceId?.let { putExtra("SPACE_ID", spaceId) }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): NewDirectResult {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                val userIds = intent?.getStringArrayExtra("EXTRA_USER_IDS")
                // Each id becomes one USER_ID invitee, so a missing intent or array still counts
                // as success, with no invitees.
                val invitees = userIds?.map { DirectSpaceInvitee(it, InviteeUserType.USER_ID) } ?: emptyList()
                NewDirectSuccess(invitees)
            }
            Activity.RESULT_CANCELED -> NewDirectCancelled
            else -> throw AssertionError("Unexpected result code $resultCode")
        }
    }
}
