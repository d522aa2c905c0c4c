/*
 * Routes an outgoing call to the calling client named in the signed-in user's preferences. Both
 * single-argument overloads end up in the two-argument one. A phone number is first reduced to its
 * string value. A missing session, missing preferences or missing preferred client yields
 * NO_APP_FOUND_FOR_CALL and launches nothing. Cloud calling needs an opted-in session; otherwise,
 * like ASK_ME, the settings screen opens with the number attached and the result is
 * CLIENT_SELECTION_PENDING.
 */
package com.jaltatia.spaces.call

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.base.isOptedInUser
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.external.PlaceCallResult
import com.jaltatia.spaces.model.external.placeCallUsingJaltatiaUri
import com.jaltatia.spaces.model.external.placeCallUsingTelUri
import com.jaltatia.spaces.ui.UserSettingsActivity

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PhoneCallMakerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val currentUserManager: CurrentUserManager
) : PhoneCallMaker {

    /**
     * Read from the manager on every access rather than cached, so a login or logout between calls
     * is picked up.
     */
    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    override fun placePhoneCall(phoneNumber: UserPhoneNumber): PlaceCallResult {
        return placePhoneCall(phoneNumber.value)
    }

    override fun placePhoneCall(dialString: String): PlaceCallResult {
        // Any null link in this chain gives null, which maps to NO_APP_FOUND_FOR_CALL below.
        val auraClientType = loginSession?.userPreferences?.preferredAuraClient
        return when(auraClientType) {
            null -> {
                PlaceCallResult.NO_APP_FOUND_FOR_CALL
            }
            else -> {
                placePhoneCall(dialString, auraClientType)
            }
        }
    }

    override fun placePhoneCall(dialString: String, auraClientType: AuraClientType): PlaceCallResult {
        // This when has no else branch, so any new AuraClientType value must get a branch here
        // before the code compiles.
        return when (auraClientType) {
            AuraClientType.CLOUD_CALLING -> {
                if (loginSession.isOptedInUser) {
                    context.placeCallUsingAuraCalling(dialString)
                } else {
                    openSettingsActivity(dialString)
                }
            }
            AuraClientType.WORKPLACE -> {
                placeCallUsingJaltatiaUri(context, dialString)
            }
            AuraClientType.TEL_URI -> {
                placeCallUsingTelUri(context, dialString)
            }
            AuraClientType.ASK_ME -> {
                openSettingsActivity(dialString)
            }
        }
    }

    private fun openSettingsActivity(dialString: String): PlaceCallResult {
        val intent =
            Intent(context, UserSettingsActivity::class.java).apply {
                action = Intent.ACTION_PICK
                putExtra("AURA_CALL_NUMBER", dialString)
                // NEW_TASK is required because the context is the application context, not an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        ContextCompat.startActivity(context, intent, null)
        return PlaceCallResult.CLIENT_SELECTION_PENDING
    }
}
