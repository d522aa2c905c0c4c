/*
 * Holds a space's dial-in phone list and turns it into text a user can share. Construction seeds
 * scrPhones with one built-in entry and publishes its DPE conversion, so observers of
 * dpePhonesLiveData get a value before any fetch. fetchNumbers then replaces the list from the
 * session's conference number cache off the main thread and posts the new conversion.
 * joinByPhoneData is lateinit and must be assigned before buildDialinInformation runs, which
 * assembles the invitation, grouped conference ID, optional password and one line per number.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.json.ConferenceNumber
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.briveza.projectkale.geophones.DPE
import io.zang.spaces.BuildPhoneList
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JoinByPhoneViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    currentUserManager: CurrentUserManager
) : ViewModel() {
    private val dpe: DPE = DPE()
    /**
     * Forced non-null, so constructing this view model with no logged-in session throws.
     */
    private val loginSession = currentUserManager.loginSession!!
    private val conferenceNumbersCache = loginSession.conferenceNumbersCache
    lateinit var joinByPhoneData: JoinByPhoneData

    val scrPhones = mutableListOf<ConferenceNumber>()

    private val _dpePhonesLiveData: MutableNonNullLiveData<DPE.Phones>
    val dpePhonesLiveData: NonNullLiveData<DPE.Phones>
        get() = _dpePhonesLiveData
    val spacePasswordObfuscated = MutableNonNullLiveData(true)

    init {
        // Rules must be loaded before the getAsDpePhones call at the end of init, which passes dpe
        // into the phone list build.
        dpe.loadDefaultRules(applicationContext)
        scrPhones.add(
            ConferenceNumber(
                number = "+18553788822",
                country = "US",
                description = "US/Canada Toll Free"
            )
        )
        // Assigned only after scrPhones is seeded, so the first published value already contains
        // the default entry.
        _dpePhonesLiveData = MutableNonNullLiveData(getAsDpePhones(scrPhones))
    }

    fun fetchNumbers() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves both the list and the LiveData unchanged; postValue is used
            // because this block runs on an IO thread.
            conferenceNumbersCache.requestConferenceNumbers()?.let {
                scrPhones.clear()
                scrPhones.addAll(it)
                _dpePhonesLiveData.postValue(getAsDpePhones(scrPhones))
            }
        }
    }

    /**
     * Merges the given numbers with the phone list loaded from application resources, using dpe's
     * loaded rules to produce the Phones value.
     */
    private fun getAsDpePhones(srcphones: List<ConferenceNumber>): DPE.Phones {
        val appPhones =
            BuildPhoneList.loadPhones(applicationContext!!)
        return BuildPhoneList.buildPhoneList(
            srcphones,
            appPhones,
            null,
            dpe,
            applicationContext
        )
    }

    /**
     * Splits the string into groups of three from the left, joined by hyphens, with the remainder
     * in the last group. For example, "12345678" gives "123-456-78", and an empty string gives "".
     */
    fun formatId(iden: String): String {
        //break up by threes
        val spaceIdSb = StringBuilder()
        var lower = 0
        while (lower < iden.length) {
            // at the end, we won't be getting 3
            val upper = (lower + min(iden.length - lower, 3))
            val sub = iden.substring(lower, upper)
            // The hyphen goes only between groups, so the result never starts or ends with one.
            if (spaceIdSb.isNotEmpty()) {
                spaceIdSb.append('-')
            }
            spaceIdSb.append(sub)
            lower = upper
        }
        return spaceIdSb.toString()
    }

    /**
     * Output order is the invitation with the space link, a blank line, the hyphen-grouped
     * conference ID, a password line, a blank line, and then each number with two spaces and its
     * description. Reads joinByPhoneData, so that must be set first.
     */
    fun buildDialinInformation(environment: SpacesEnvironment, srcphones: List<ConferenceNumber>): String {
        val resources = applicationContext.resources
        val joinSpaceUrl = environment.webAppServerUrl() +
                "/spaces/" + joinByPhoneData.spaceId
        val invitationText = resources.getString(
            R.string.invitation,
            joinByPhoneData.spaceTitle, joinSpaceUrl
        )
        val instructionsSb = StringBuilder(1024)
        instructionsSb.append(invitationText).append("\n\n")
        instructionsSb
            .append(resources.getString(R.string.space_id_var, formatId(joinByPhoneData.conferenceId)))
            .append('\n')
        val password = joinByPhoneData.password
        // TextUtils.isEmpty treats null and "" alike, so neither produces a password line.
        if(!TextUtils.isEmpty(password)) {
            instructionsSb
                .append(resources.getString(R.string.password_var, password))
                .append('\n')
        }
        instructionsSb.append('\n')
        for (conferenceNumber in srcphones) {
            instructionsSb
                .append(conferenceNumber.number).append("  ")
                .append(conferenceNumber.description).append('\n')
        }
        return instructionsSb.toString()
    }
}
