/*
 * Builds LoginSessionImpl instances by combining the per-login arguments of each call with
 * application-wide dependencies injected once into this singleton. Each call derives a log-name
 * suffix from the login type and hands it to the websocket message processor factory. It then
 * creates a new API web socket from the authenticator and sets the user preferences repository on
 * the new session before returning it. The factory keeps no state between calls, so primary and
 * auxiliary sessions are created independently.
 */
package com.jaltatia.spaces.model

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.SpacesApiWebSocket
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorFactory
import com.jaltatia.spaces.base.ApplicationPreferencesRepository
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * One factory instance is shared, but every createLoginSession call returns a new session with its
 * own web socket and message processor.
 */
@Singleton
class LoginSessionFactoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @DefaultSharedPreferences private val sharedPreferences: SharedPreferences,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val applicationPreferencesRepository: ApplicationPreferencesRepository,
    private val loganApi: LoganAPI,
    private val websocketMessageProcessorFactory: WebsocketMessageProcessorFactory,
    private val spacesApiWebSocketFactory: SpacesApiWebSocketFactory,
    private val currentUserManager: CurrentUserManager,
    private val conferenceManager: ConferenceManager,
    private val notificationRaiser: NotificationRaiser,
    private val workManager: WorkManager,
    private val fileUploader: FileUploader,
    private val pushNotificationManager: PushNotificationManager
) : LoginSessionFactory {

    override fun createLoginSession(
        loginType: LoginType,
        userInfo: LoganUserInfo,
        okHttpClient: OkHttpClient,
        spacesService: SpacesService,
        authenticator: AppAuthenticator,
        environment: SpacesEnvironment,
        onlineStateChangeBroadcaster: OnlineStateChangeBroadcaster
    ): LoginSession {
        // The suffix is computed once per session, so the message processor and the web socket
        // helper receive the same value for this login type.
        val logNameSuffix = logNameSuffix(loginType)
        // userPreferencesRepository is not a constructor argument of the session, so it is
        // assigned in also after construction and before the session reaches the caller.
        return LoginSessionImpl(
            loginType = loginType,
            userInfo = userInfo,
            authenticator = authenticator,
            context = context,
            onlineStateChangeBroadcaster = onlineStateChangeBroadcaster,
            api = loganApi,
            okHttpClient = okHttpClient,
            spacesService = spacesService,
            spacesApiWebSocket = createSpacesApiWebSocket(authenticator, environment, okHttpClient, logNameSuffix),
            websocketMessageProcessor = websocketMessageProcessorFactory.create(logNameSuffix),
            pushNotificationManager = pushNotificationManager,
            environment = environment,
            workManager = workManager,
            fileUploader = fileUploader,
        ).also { it.userPreferencesRepository = userPreferencesRepository }
    }

    /**
     * Delegates to spacesApiWebSocketFactory, passing it the authenticator.
     */
    private fun createSpacesApiWebSocket(
        authenticator: AppAuthenticator,
        environment: SpacesEnvironment,
        okHttpClient: OkHttpClient,
        logNameSuffix: String
    ): SpacesApiWebSocket =
        spacesApiWebSocketFactory.createSpacesApiWebSocket(authenticator)

    // Distinguishes log output of the auxiliary session from the primary one
    private fun logNameSuffix(loginType: LoginType): String = when (loginType) {
        // The primary session gets an empty suffix, so its log names stay unchanged.
        LoginType.PRIMARY -> ""
        // The leading space keeps the tag apart from the base name, for example a name "Processor"
        // reads "Processor (Aux)".
        LoginType.AUXILIARY -> " (Aux)"
    }
}
