/*
 * Builds and runs the main settings screen, binding switches and pickers from an XML preference
 * tree to a user settings view model that the whole activity shares. Most preferences persist
 * through the user preferences repository, which acts as the data store; the theme list uses the
 * application repository instead. Incoming settings are copied into the widgets in load, and
 * onSave copies the widgets back before asking the view model to save, on back press, on Up, on a
 * theme change or after a confirmed audio restart. An active-call listener and the menu item
 * decide whether the advanced category can be changed or seen.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.SwitchPreferenceCompat
import com.jaltatia.android.spaces.utilities.getApplicationContext
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.base.ApplicationPreferencesRepository
import com.jaltatia.spaces.base.UserFeatureOverrideState
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.external.EquinoxPackageDetector
import com.jaltatia.spaces.platform.UserOverrideableFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import javax.inject.Inject
import javax.inject.Named

/**
 * The injected fields must be filled before onViewCreated, since the view model delegate and
 * initializeView read them there.
 */
class PreferencesMainFragment : DaggerPreferenceFragmentCompat() {

    private val log = LoggerFactory.getLogger(getObjectIdentity(this))

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var userPreferencesRepository: UserPreferencesRepository
    @Inject
    protected lateinit var applicationPreferencesRepository: ApplicationPreferencesRepository
    @Inject
    protected lateinit var equinox: EquinoxPackageDetector
    @Inject
    protected lateinit var activeCallMonitor: ActiveCallMonitor

    /**
     * The two named features differ only by qualifier; their toggleable flag decides whether the
     * matching advanced switch is shown.
     */
    @Inject @Named("TelecomManager")
    protected lateinit var telecomManagerFeature: UserOverrideableFeature

    @Inject @Named("AudioDeviceManager")
    protected lateinit var audioDeviceManagerFeature: UserOverrideableFeature

    /**
     * Scoped to the activity, so any other fragment in that activity that asks for this type gets
     * the same instance and the same settings object; built by the injected factory, so it must
     * not be read before injection.
     */
    private val userSettingsViewModel: UserSettingsViewModel by activityViewModels { viewModelFactory }

    /**
     * Call state changes are moved onto the fragment's lifecycleScope;
     * updateAdvancedPreferencesState checks isAdded itself, because the coroutine can run after
     * the fragment has detached.
     */
    private val activeCallMonitorListener = ActiveCallMonitorListener { isCall ->
        lifecycleScope.launch {
            updateAdvancedPreferencesState(isCall)
        }
    }

    // Basic UI preferences
    private lateinit var listPreferenceTheme: ListPreference
    private lateinit var switchShowPreMeetingJoin: SwitchPreferenceCompat
    private lateinit var switchBlockCamera: SwitchPreferenceCompat
    private lateinit var switchMuteMic: SwitchPreferenceCompat
    private lateinit var switchNoiseReduction: SwitchPreferenceCompat
    private lateinit var switchEquinoxDisableDM: SwitchPreferenceCompat
    private lateinit var switchDisableNtf : SwitchPreferenceCompat

    // Cloud Calling Preferences section
    private lateinit var preferenceClientSelect: Preference
    private lateinit var preferenceSystemSelect: Preference
    private lateinit var preferenceAuraExtension: Preference
    private lateinit var optInErrorMessage: Preference

    private lateinit var switchDisableTelecomManager: SwitchPreferenceCompat
    private lateinit var switchUseLegacyAudioSubsystem: SwitchPreferenceCompat

    private lateinit var preferenceAdvancedDisabled: Preference
    private lateinit var categoryAdvancedPrefs: PreferenceCategory
    private lateinit var categoryEquinox: PreferenceCategory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is handled here so settings are saved first; the callback then disables itself so
        // that the press is not caught again while the activity finishes.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onSave()
                    isEnabled = false
                    activity?.finishAfterTransition()
                }
            })
        // Needed so onCreateOptionsMenu is called and the overflow item can reveal the advanced
        // category.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_preferences, menu)
        // Only the item_more entry gets a custom handler; the other items reach
        // onOptionsItemSelected.
        menu.findItem(R.id.item_more).setOnMenuItemClickListener(this::handleShowAdvanced)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up saves before super handles the navigation, which matches the back press path.
        if (item.itemId == android.R.id.home) {
            onSave()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The data store must be set before inflation so the inflated preferences read and write
        // through the user repository and not through default shared preferences.
        preferenceManager.preferenceDataStore = userPreferencesRepository as PreferenceDataStore
        setPreferencesFromResource(R.xml.user_main_preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers below, as their callbacks write to lateinit preference
        // fields that would throw if not yet assigned.
        initializeView()
        // Observe on User Settings
        userSettingsViewModel.userSettings.observe(viewLifecycleOwner) { settings -> onNewSettings(settings) }
        userSettingsViewModel.optInInProgress.observe(viewLifecycleOwner) { inProgress -> optInInProgress(inProgress) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is bound to the view lifecycle, so it stops in onDestroyView; each
            // emission moves the list value and the app-wide night mode.
            applicationPreferencesRepository.nightModeFlow.collect { nightMode -> onNightModeUpdated(nightMode) }
        }
    }

    override fun onDestroyView() {
        // Pairs with the addActiveCallListener in initializeView, so a destroyed view is not
        // updated by later call events.
        activeCallMonitor.removeActiveCallListener(activeCallMonitorListener)
        super.onDestroyView()
    }

    private fun initializeView() {
        (activity as UserSettingsActivity).supportActionBar?.title = getString(R.string.settings)

        // application preferences
        listPreferenceTheme = findPreference("night_mode")!!
        // The theme list overrides the screen-wide data store with the application repository, so
        // its value is stored apart from user settings.
        listPreferenceTheme.preferenceDataStore = applicationPreferencesRepository as PreferenceDataStore
        // user basic preferences
        switchShowPreMeetingJoin = findPreference("showPreviewWhenJoining")!!
        switchBlockCamera = findPreference("blockCameraWhenJoining")!!
        switchMuteMic = findPreference("muteMicWhenJoining")!!
        switchNoiseReduction = findPreference("enableIa")!!
        switchDisableNtf = findPreference("canNotifycfg")!!

        //Equinox
        categoryEquinox = findPreference(KEY_WORKPLACE_DETECTED)!!
        switchEquinoxDisableDM = findPreference("disableDmNotifications")!!
        //user cloud calling preferences
        optInErrorMessage = findPreference(KEY_OPTIN_ERROR_MESSAGE)!!
        preferenceClientSelect = findPreference("PreferredAuraClient")!!
        preferenceSystemSelect = findPreference("preferredAuraSystem")!!
        preferenceAuraExtension = findPreference(KEY_AURA_EXTENSION)!!
        //user advanced preferences
        switchDisableTelecomManager = findPreference("disableTelecomManager")!!
        switchUseLegacyAudioSubsystem = findPreference("useLegacyAudioSubSystem")!!
        preferenceAdvancedDisabled = findPreference(ADVANCED_PREF_DISABLED_KEY)!!
        categoryAdvancedPrefs = findPreference(ADVANCED_PREF_CONTAINER_KEY)!!

        // The current call state is applied once before subscribing, so the advanced switches are
        // correct even if no call event ever arrives.
        updateAdvancedPreferencesState(activeCallMonitor.isActiveCall())
        activeCallMonitor.addActiveCallListener(activeCallMonitorListener)

        // Returning true accepts the toggle at once; the dialog can later undo it by flipping the
        // switch back.
        switchUseLegacyAudioSubsystem.setOnPreferenceChangeListener { _, _ ->
            restartConfirmation()
            true
        }

        // Saving happens only when the picked value differs from the current one, so choosing the
        // same theme again saves nothing.
        listPreferenceTheme.setOnPreferenceChangeListener { preference, newValue ->
            if ((preference as ListPreference).value != newValue)
                onSave()
            true
        }

        // The noise reduction switch is hidden unless the view model allows it for this user.
        switchNoiseReduction.isVisible = userSettingsViewModel.isNoiseReductionEnabledForUser()

        // Hidden initially, the settings are not loaded yet at this stage
        optInErrorMessage.isVisible = false

        // Toggling button visibility
        switchDisableTelecomManager.isVisible = telecomManagerFeature.toggleable
        switchUseLegacyAudioSubsystem.isVisible =  audioDeviceManagerFeature.toggleable

        // Accept every change of the notification switch
        switchDisableNtf.setOnPreferenceChangeListener { _, _ ->
            true
        }

        // Category Equinox related stuff
        if (equinox.isInstalled()) {
            categoryEquinox.isVisible = true
            // The switch shows the inverse of the ignore flag: checked means the flag is false.
            switchEquinoxDisableDM.isChecked = !equinox.shouldIgnoreEquinox()
        } else {
            // Category Equinox only visible when it has installed
            categoryEquinox.isVisible = false
        }
    }

    /**
     * Locks or unlocks the advanced preference settings
     * @param disable true locks the advanced preferences, e.g. while a call is active
     */
    @VisibleForTesting
    internal fun updateAdvancedPreferencesState(disable: Boolean) {
        // Disabling both switches while a call runs stops them from changing during the call; the
        // disabled message is shown only in that state.
        if (isAdded) {
            switchDisableTelecomManager.isEnabled = !disable
            switchUseLegacyAudioSubsystem.isEnabled = !disable
            preferenceAdvancedDisabled.isVisible = disable
        }
    }

    private fun restartConfirmation() {
        // Listener for positive and negative button clicks.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.restart)
            .setMessage(R.string.change_audio_subsystem_confirmation)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(R.string.ok) { _, _ ->
                log.info("User confirmed restart action")
                // Passing true asks saveSettings to restart after saving the new audio choice.
                onSave(true)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                // revert changes
                switchUseLegacyAudioSubsystem.isChecked = !switchUseLegacyAudioSubsystem.isChecked
            }
            .setOnCancelListener {
                // revert changes
                switchUseLegacyAudioSubsystem.isChecked = !switchUseLegacyAudioSubsystem.isChecked
            }
            .show()
    }

    private fun onSave(restart: Boolean = false) {
        log.info("Saving settings...")
        // Nothing is saved until the view model holds settings; when it does, that same object is
        // edited in place before it is handed to saveSettings.
        val settings = userSettingsViewModel.userSettings.value?: return
        settings.showPreMeetingJoin = switchShowPreMeetingJoin.isChecked
        settings.startConferenceWithVideoBlocked = switchBlockCamera.isChecked
        settings.startConferenceWithAudioMuted = switchMuteMic.isChecked
        // The switch means noise reduction on, while the stored field means disabled on join, so
        // the value is inverted both here and in load.
        settings.disableNoiseReductionOnJoin = !switchNoiseReduction.isChecked
        settings.notificationsDisabled = switchDisableNtf.isChecked

        val ignoreEquinoxFlag = equinox.shouldIgnoreEquinox()
        // The flag is flipped only when it disagrees with the switch; for example, ignore true
        // with the switch checked means the user wants it off, so false is stored, while ignore
        // false with the switch checked already agrees and is left alone.
        if((switchEquinoxDisableDM.isChecked == ignoreEquinoxFlag)) {
            equinox.setShouldIgnoreEquinox(!ignoreEquinoxFlag)
        }

        // The override states come from the advanced switches, so an advanced choice is stored
        // through this call along with the settings.
        userSettingsViewModel.saveSettings(
            getApplicationContext(this),
            settings,
            getFeatureOverrideState(switchDisableTelecomManager),
            getFeatureOverrideState(switchUseLegacyAudioSubsystem),
            restart
        )
    }

    @VisibleForTesting
    internal fun onNewSettings(settings: UserSettings?) {
        // Null emissions are ignored and leave the widgets as they were.
        settings?.let { load(it) }
    }

    private fun load(settings: UserSettings) {
        switchShowPreMeetingJoin.isChecked = settings.showPreMeetingJoin
        switchBlockCamera.isChecked = settings.startConferenceWithVideoBlocked
        switchMuteMic.isChecked = settings.startConferenceWithAudioMuted

        switchNoiseReduction.isChecked = !settings.disableNoiseReductionOnJoin
        switchDisableNtf.isChecked = settings.notificationsDisabled

        // When the view model's aura calling flag is off, the whole calling category is hidden and
        // none of its click listeners are set.
        if (userSettingsViewModel.auraCallingFeatureEnabled) {
            updateSpacesCallingSection(settings)
        } else {
            (findPreference(SPACES_CALLING_CONTAINER_KEY) as PreferenceCategory?)?.isVisible = false
        }

        // The override switches are filled asynchronously from the first value of each flow, so
        // they may update a moment after the other switches.
        lifecycleScope.launch {
            // Telecom manager override state
            val telecomDisabled = applicationPreferencesRepository.telecomManagerOverrideFlow.first()
            // Checked only for OVERRIDE_OFF, which is the reverse of getFeatureOverrideState, so a
            // load followed by a save keeps the state.
            switchDisableTelecomManager.isChecked = telecomDisabled == UserFeatureOverrideState.OVERRIDE_OFF

            // Audio device manager override state
            val useLegacyAudio = applicationPreferencesRepository.audioDeviceManagerOverrideFlow.first()
            switchUseLegacyAudioSubsystem.isChecked = useLegacyAudio == UserFeatureOverrideState.OVERRIDE_OFF
        }
    }

    private fun updateSpacesCallingSection(settings: UserSettings) {
        // Aura client setting
        val selectedClientType = userSettingsViewModel.selectedClient
        // The summary shows the client currently held by the view model, not one read from the
        // settings argument.
        preferenceClientSelect.summary = getString(selectedClientType.stringResourceId)
        // The click handler captures the client chosen at load time; a later load replaces the
        // listener with the new value.
        preferenceClientSelect.setOnPreferenceClickListener {
            val clientSettingsFragment = ClientSettingSelectorFragment.newInstance(
                selectedClientType.name
            )
            // The selector replaces this fragment in the container and is put on the back stack,
            // so back returns to this screen.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, clientSettingsFragment, "ClientSelectorFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit()

            true
        }

        updateCloudCallingInfo(settings, selectedClientType)
    }

    private fun updateCloudCallingInfo(settings: UserSettings, preferredAuraClient: AuraClientType) {
        // The system picker, the error check and the extension row depend on the cloud calling
        // client being chosen.
        val cloudCallingClientSelected = (preferredAuraClient == AuraClientType.CLOUD_CALLING)
        val optedIn = settings.optedInToAuraSystem
        if (cloudCallingClientSelected) {
            handleOptInError(settings)
        }
        preferenceSystemSelect.isVisible = cloudCallingClientSelected
        // The system picker stays visible but disabled when the settings do not report multiple
        // systems.
        preferenceSystemSelect.isEnabled = settings.multipleAuraSystems
        preferenceAuraExtension.isVisible = (optedIn && cloudCallingClientSelected)
        preferenceSystemSelect.summary = settings.auraSystemName
        preferenceSystemSelect.setOnPreferenceClickListener {
            val deploymentSelectorFragment = DeploymentSelectorFragment.newInstance(
                wizardMode = false,
                selectedSystem = settings.auraSystemId
            )
            parentFragmentManager
                .beginTransaction()
                .replace(R.id.container, deploymentSelectorFragment, "DeploymentSelectorFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit()
            true
        }
        // This runs after handleOptInError, so an opted-in user never sees the error, even if the
        // status is OPT_IN_ERROR.
        if (optedIn) {
            optInErrorMessage.isVisible = false
            preferenceAuraExtension.summary = settings.sipAddress
        }
    }

    private fun handleOptInError(settings: UserSettings) {
        // Only the error status shows the message; other statuses leave its visibility untouched,
        // and it starts hidden from initializeView.
        if (settings.optInStatus == AuraOptInStatus.OPT_IN_ERROR) {
            optInErrorMessage.isVisible = true
            optInErrorMessage.summary = getErrorMessage(settings)
        }
    }

    @VisibleForTesting
    internal fun onNightModeUpdated(nightMode: Int) {
        // The list stores its entries as strings, so the int mode is converted, for example 2
        // becomes "2", to match an entry value.
        listPreferenceTheme.value = nightMode.toString()
        // This sets the mode for the whole process, not only for this screen.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    @VisibleForTesting
    internal fun optInInProgress(optIn: Boolean) {
        // A false value does nothing; the error message comes back only through handleOptInError
        // on the next settings load.
        if(optIn) {
            optInErrorMessage.isVisible = false
        }
    }

    private fun handleShowAdvanced(menuItem: MenuItem): Boolean {
        // Scrolls to the legacy audio switch and then shows its category; the category stays
        // visible until the view is created again.
        scrollToPreference(
            "useLegacyAudioSubSystem"
        )
        categoryAdvancedPrefs.isVisible = true
        return true
    }

    private fun getFeatureOverrideState(preference: SwitchPreferenceCompat): UserFeatureOverrideState {
        // A checked switch maps to OVERRIDE_OFF and an unchecked one to NO_OVERRIDE; no other
        // state is ever produced here.
        return if (preference.isChecked) UserFeatureOverrideState.OVERRIDE_OFF else UserFeatureOverrideState.NO_OVERRIDE
    }

    /**
     * These keys have to match the keys in user_main_preferences, otherwise the non-null
     * assertions in initializeView throw.
     */
    companion object {
        const val TAG = "PreferencesMain"
        const val SPACES_CALLING_CONTAINER_KEY = "spacesCallingContainer"
        const val KEY_WORKPLACE_DETECTED = "workplaceDetected"
        const val KEY_AURA_EXTENSION = "auraExtension"
        const val KEY_OPTIN_ERROR_MESSAGE = "optInErrorMessage"
        const val ADVANCED_PREF_CONTAINER_KEY = "advancedPrefContainer"
        const val ADVANCED_PREF_DISABLED_KEY = "advancedPrefDisabledMessage"
    }
}
