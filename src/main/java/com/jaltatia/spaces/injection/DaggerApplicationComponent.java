package com.jaltatia.spaces.injection;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import com.jaltatia.spaces.App;
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory;
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory_Factory;
import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.json.MediaSessionData;
import com.jaltatia.spaces.conference.model.AudioDeviceManagerImpl;
import com.jaltatia.spaces.conference.model.AudioDeviceManagerImpl_Factory;
import com.jaltatia.spaces.conference.model.ConferenceManagerImpl;
import com.jaltatia.spaces.conference.model.ConferenceManagerImpl_Factory;
import com.jaltatia.spaces.conference.model.ConferenceService;
import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl;
import com.jaltatia.spaces.conference.model.ConferenceService_MembersInjector;
import com.jaltatia.spaces.injection.BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent;
import com.jaltatia.spaces.injection.ConferenceModule_ConferenceService.ConferenceServiceSubcomponent;
import com.jaltatia.spaces.injection.DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent;
import com.jaltatia.spaces.injection.DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_DeveloperToolsActivity.DeveloperToolsActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_DirectChatActivity.DirectChatActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_ScrMain.ScrMainSubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_ScrReport.SendReportActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_StartingActivity.StartingActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent;
import com.jaltatia.spaces.injection.MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_TopicChatTabFragment.TopicChatTabFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_TopicIdeasTabFragment.TopicIdeasTabFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_TopicMembersTabFragment.TopicMembersTabFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_TopicTasksTabFragment.TopicTasksTabFragmentSubcomponent;
import com.jaltatia.spaces.injection.MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent;
import com.jaltatia.spaces.injection.SpaceSettingsFragmentModule_SpaceSettingsFragment.SpaceSettingsFragmentSubcomponent;
import com.jaltatia.spaces.injection.SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent;
import com.jaltatia.spaces.injection.SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent;
import com.jaltatia.spaces.injection.SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent;
import com.jaltatia.spaces.injection.SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent;
import com.jaltatia.spaces.model.ConferenceNumbersCache;
import com.jaltatia.spaces.model.ConferenceNumbersCache_Factory;
import com.jaltatia.spaces.model.CurrentUserManagerImpl;
import com.jaltatia.spaces.model.CurrentUserManagerImpl_Factory;
import com.jaltatia.spaces.model.PushNotificationManagerImpl;
import com.jaltatia.spaces.model.PushNotificationManagerImpl_Factory;
import com.jaltatia.spaces.model.auth.AuthorizationService;
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl;
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl_Factory;
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator;
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator_Factory;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec_Factory;
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl;
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl_Factory;
import com.jaltatia.spaces.model.external.ReceiverPackageTracking;
import com.jaltatia.spaces.model.external.ReceiverPackageTracking_MembersInjector;
import com.jaltatia.spaces.model.notification.FirebaseMessageReceivingService;
import com.jaltatia.spaces.model.notification.FirebaseMessageReceivingService_MembersInjector;
import com.jaltatia.spaces.model.notification.FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent;
import com.jaltatia.spaces.model.notification.PushNotificationProcessorImpl;
import com.jaltatia.spaces.model.notification.PushNotificationProcessorImpl_Factory;
import com.jaltatia.spaces.mpaas.MpaasApiFactoryImpl;
import com.jaltatia.spaces.mpaas.MpaasApiFactoryImpl_Factory;
import com.jaltatia.spaces.ui.AbstractSignInActivity_MembersInjector;
import com.jaltatia.spaces.ui.ActivityLifecycleTracker;
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl;
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl_Factory;
import com.jaltatia.spaces.ui.StartingActivity;
import com.jaltatia.spaces.ui.StartingActivity_MembersInjector;
import com.jaltatia.spaces.ui.join.JoinMeetingActivity;
import com.jaltatia.spaces.ui.join.JoinMeetingActivity_MembersInjector;
import com.jaltatia.spaces.ui.join.StartingActivityViewModel;
import com.jaltatia.spaces.ui.join.StartingActivityViewModel_Factory;
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl;
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl_Factory;
import com.jaltatia.spaces.util.HttpLogger;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.zang.spaces.CreateTaskActivity;
import io.zang.spaces.CreateTaskActivity_MembersInjector;
import io.zang.spaces.DeveloperToolsActivity;
import io.zang.spaces.DeveloperToolsFragment;
import io.zang.spaces.DeveloperToolsFragment_MembersInjector;
import io.zang.spaces.JoinByPhoneActivity;
import io.zang.spaces.JoinByPhoneActivity_MembersInjector;
import io.zang.spaces.NewDirectActivity;
import io.zang.spaces.NewDirectActivity_MembersInjector;
import io.zang.spaces.ScrMain;
import io.zang.spaces.ScrMainViewModel;
import io.zang.spaces.ScrMainViewModel_Factory;
import io.zang.spaces.ScrMain_MembersInjector;
import io.zang.spaces.SendReportActivity;
import io.zang.spaces.TellAFriendActivity;
import io.zang.spaces.TellAFriendActivity_MembersInjector;
import io.zang.spaces.UCLoganActivity_MembersInjector;
import io.zang.spaces.UserActionsDialogFragment;
import io.zang.spaces.UserActionsDialogFragment_MembersInjector;
import io.zang.spaces.UserSettingsActivity;
import io.zang.spaces.UserSettingsActivity_MembersInjector;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganAPI_Factory;
import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.api.LoganEndpoints_Factory;
import io.zang.spaces.dashboard.DirectSpacesFragment;
import io.zang.spaces.dashboard.DirectSpacesFragment_MembersInjector;
import io.zang.spaces.dashboard.GroupSpacesFragment;
import io.zang.spaces.dashboard.GroupSpacesFragment_MembersInjector;
import io.zang.spaces.oauth.OAuthModule_ScrOAuth.ScrOAuthSubcomponent;
import io.zang.spaces.oauth.ScrOAuth;
import io.zang.spaces.oauth.ScrOAuth_MembersInjector;
import io.zang.spaces.templates.UCActivity_MembersInjector;
import io.zang.spaces.ui.direct.DirectChatActivity;
import io.zang.spaces.ui.direct.DirectChatActivity_MembersInjector;
import io.zang.spaces.ui.direct.DirectChatFragment;
import io.zang.spaces.ui.direct.DirectChatFragment_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsActivity;
import io.zang.spaces.ui.space.SpaceSettingsActivity_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsFragment;
import io.zang.spaces.ui.space.SpaceSettingsFragment_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsGeneralFragment;
import io.zang.spaces.ui.space.SpaceSettingsGeneralFragment_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsMainFragment;
import io.zang.spaces.ui.space.SpaceSettingsMainFragment_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsMeetingFragment;
import io.zang.spaces.ui.space.SpaceSettingsMeetingFragment_MembersInjector;
import io.zang.spaces.ui.space.SpaceSettingsSecurityFragment;
import io.zang.spaces.ui.space.SpaceSettingsSecurityFragment_MembersInjector;
import io.zang.spaces.ui.space.TopicChatTabFragment;
import io.zang.spaces.ui.space.TopicChatTabFragment_MembersInjector;
import io.zang.spaces.ui.space.TopicIdeasTabFragment;
import io.zang.spaces.ui.space.TopicIdeasTabFragment_MembersInjector;
import io.zang.spaces.ui.space.TopicMembersTabFragment;
import io.zang.spaces.ui.space.TopicMembersTabFragment_MembersInjector;
import io.zang.spaces.ui.space.TopicTasksTabFragment;
import io.zang.spaces.ui.space.TopicTasksTabFragment_MembersInjector;
import io.zang.spaces.util.ConnectivityLiveData;
import io.zang.spaces.util.NetworkStatusMonitorImpl;
import io.zang.spaces.util.NetworkStatusMonitorImpl_Factory;

import java.net.CookieHandler;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Object graph for the application. Each binding is held as a Provider and built lazily on its
 * first get(). Bindings wrapped in DoubleCheck.provider are created once and shared for the life
 * of this component. All other bindings build a new object on every get(). The inner
 * *SubcomponentImpl classes fill in the members of activities, fragments, services and receivers,
 * and they reuse the singletons held here.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Modules are kept as fields because some methods call them directly without a provider.
   * Examples are getApplicationContext, connectivityLiveData and the wifi-manager and
   * shared-preferences injections. Those calls reach the module again each time they run.
   */
  private final ApplicationModule applicationModule;

  private final AndroidManagersModule androidManagersModule;

  private final NetworkModule networkModule;

  /**
   * One provider per Android type that can be injected through AndroidInjection. The sixteen
   * fields from here to firebaseMessageReceivingService… are the only entries in the
   * application-level injector map. Each get() returns a new stateless factory object.
   */
  private Provider<ReceiverPackageTrackingSubcomponent.Factory> receiverPackageTrackingSubcomponentFactoryProvider;

  private Provider<DeveloperToolsActivitySubcomponent.Factory> developerToolsActivitySubcomponentFactoryProvider;

  private Provider<DirectChatActivitySubcomponent.Factory> directChatActivitySubcomponentFactoryProvider;

  private Provider<JoinByPhoneActivitySubcomponent.Factory> joinByPhoneActivitySubcomponentFactoryProvider;

  private Provider<JoinMeetingActivitySubcomponent.Factory> joinMeetingActivitySubcomponentFactoryProvider;

  private Provider<ScrMainSubcomponent.Factory> scrMainSubcomponentFactoryProvider;

  private Provider<NewDirectActivitySubcomponent.Factory> newDirectActivitySubcomponentFactoryProvider;

  private Provider<SendReportActivitySubcomponent.Factory> sendReportActivitySubcomponentFactoryProvider;

  private Provider<CreateTaskActivitySubcomponent.Factory> createTaskActivitySubcomponentFactoryProvider;

  private Provider<SpaceSettingsActivitySubcomponent.Factory> spaceSettingsActivitySubcomponentFactoryProvider;

  private Provider<StartingActivitySubcomponent.Factory> startingActivitySubcomponentFactoryProvider;

  private Provider<TellAFriendActivitySubcomponent.Factory> tellAFriendActivitySubcomponentFactoryProvider;

  private Provider<UserSettingsActivitySubcomponent.Factory> userSettingsActivitySubcomponentFactoryProvider;

  private Provider<ConferenceServiceSubcomponent.Factory> conferenceServiceSubcomponentFactoryProvider;

  private Provider<ScrOAuthSubcomponent.Factory> scrOAuthSubcomponentFactoryProvider;

  private Provider<FirebaseMessageReceivingServiceSubcomponent.Factory> firebaseMessageReceivingServiceSubcomponentFactoryProvider;

  private Provider<ActivityLifecycleTrackerImpl> activityLifecycleTrackerImplProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<LoganEndpoints> loganEndpointsProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<SpacesService> provideSpacesServiceProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<OkHttpClient> provideSpacesApiOkHttpClientProvider;

  private Provider<OkHttpClient> provideFilesOkHttpClientProvider;

  private Provider<LoganAPI> loganAPIProvider;

  private Provider<CurrentUserManagerImpl> currentUserManagerImplProvider;

  private Provider<ConferenceServiceControllerImpl> provideConferenceServiceControllerImplProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<PowerManager> providePowerManagerProvider;

  private Provider<WebSocket.Factory> provideWebSocketFactoryProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<MpaasApiFactoryImpl> mpaasApiFactoryImplProvider;

  private Provider<ConferenceManagerImpl> conferenceManagerImplProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<JsonAdapter<MediaSessionData>> provideMediaSessionDataJsonAdapterProvider;

  private Provider<PushNotificationManagerImpl> pushNotificationManagerImplProvider;

  private Provider<CoroutineDispatcher> provideSpacesWebsocketCoroutineDispatcherProvider;

  private Provider<Lifecycle> provideProcessLifecycleProvider;

  private Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider;

  private Provider<OkHttpClient> provideAccountsApiOkHttpClientProvider;

  private Provider<HttpLogger> provideAccountsApiHttpLoggerProvider;

  private Provider<Executor> provideRetrofitExecutorProvider;

  private Provider<AuthorizationService> provideAuthorizationServiceProvider;

  private Provider<SpacesOAuth2ServerSpec> spacesOAuth2ServerSpecProvider;

  private Provider<OAuthTokenCacheImpl> oAuthTokenCacheImplProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<OkHttpAuthenticator> okHttpAuthenticatorProvider;

  private Provider<HttpLogger> provideSpacesApiHttpLoggerProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<EquinoxPackageDetectorImpl> equinoxPackageDetectorImplProvider;

  private Provider<AudioManager> provideAudioManagerProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<AudioDeviceManagerImpl> audioDeviceManagerImplProvider;

  private Provider<ConferenceNumbersCache> conferenceNumbersCacheProvider;

  private Provider<StartingActivityViewModel> startingActivityViewModelProvider;

  private Provider<ScrMainViewModel> scrMainViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that builds it. ViewModelFactory is given this map,
   * not the view models, so each request builds a fresh view model.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<CookieHandler> provideCookieHandlerProvider;

  private Provider<NetworkStatusMonitorImpl> networkStatusMonitorImplProvider;

  private Provider<NotificationRaiserImpl> notificationRaiserImplProvider;

  private Provider<PushNotificationProcessorImpl> pushNotificationProcessorImplProvider;

  /**
   * Only the builder calls this constructor, and the builder has already checked for nulls.
   * initialize must run here, before any other method can call get() on a provider field.
   */
  private DaggerApplicationComponent(AndroidManagersModule androidManagersModuleParam,
      ApplicationModule applicationModuleParam, NetworkModule networkModuleParam) {
    this.applicationModule = applicationModuleParam;
    this.androidManagersModule = androidManagersModuleParam;
    this.networkModule = networkModuleParam;
    initialize(androidManagersModuleParam, applicationModuleParam, networkModuleParam);
  }

  /**
   * Entry point. androidManagersModule and applicationModule must be supplied. networkModule is
   * optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call; nothing is cached. The capacity of 16 equals the number of put
   * calls. If a type is added here, raise the number and add the same entry to every subcomponent
   * map that copies this list.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The raw (Provider) casts let a Provider of a specific subcomponent factory stand in as
    // Provider<AndroidInjector.Factory<?>>. This is why the class suppresses unchecked warnings.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(16).put(ReceiverPackageTracking.class, (Provider) receiverPackageTrackingSubcomponentFactoryProvider).put(DeveloperToolsActivity.class, (Provider) developerToolsActivitySubcomponentFactoryProvider).put(DirectChatActivity.class, (Provider) directChatActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) joinByPhoneActivitySubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) joinMeetingActivitySubcomponentFactoryProvider).put(ScrMain.class, (Provider) scrMainSubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) newDirectActivitySubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) sendReportActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) createTaskActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) spaceSettingsActivitySubcomponentFactoryProvider).put(StartingActivity.class, (Provider) startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) userSettingsActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) conferenceServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) firebaseMessageReceivingServiceSubcomponentFactoryProvider).build();
  }

  /**
   * Builds a new injector on every call. The second argument is an empty map, so lookups go by
   * class only and never by class name. If an object's class has no entry,
   * DispatchingAndroidInjector throws IllegalArgumentException when asked to inject it.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Unscoped. Every call asks the network module for a new ConnectivityLiveData and fetches the
   * ConnectivityManager again. So every injection point receives its own instance, including two
   * points inside the same activity.
   */
  private ConnectivityLiveData connectivityLiveData() {
    return NetworkModule_ProvidesConnectivityLiveDataFactory.providesConnectivityLiveData(networkModule, AndroidManagersModule_ProvideConnectivityManagerFactory.provideConnectivityManager(androidManagersModule));
  }

  /**
   * Builds a new server spec on each call. DoubleCheck.lazy defers building the
   * AuthorizationService until the spec first asks for it. After that the Lazy keeps returning
   * that one instance. provideAuthorizationServiceProvider is unscoped, so two specs never share
   * an AuthorizationService.
   */
  private SpacesOAuth2ServerSpec spacesOAuth2ServerSpec() {
    return new SpacesOAuth2ServerSpec(loganEndpointsProvider.get(), DoubleCheck.lazy(provideAuthorizationServiceProvider));
  }

  /**
   * Assignment order matters. A *_Factory.create call reads the provider fields at the moment it
   * runs. Every field passed to it must therefore already hold a provider, either a real one or a
   * DelegateFactory placeholder. A field that is still null would be captured as null and would
   * fail later, on first use. No get() happens in this method; it only wires providers together.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AndroidManagersModule androidManagersModuleParam,
      final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam) {
    // The sixteen anonymous providers below are assigned first because several fields reference
    // them. Nothing they return depends on other bindings, so their position among themselves is
    // free.
    this.receiverPackageTrackingSubcomponentFactoryProvider = new Provider<ReceiverPackageTrackingSubcomponent.Factory>() {
      @Override
      public ReceiverPackageTrackingSubcomponent.Factory get() {
        return new ReceiverPackageTrackingSubcomponentFactory();
      }
    };
    this.developerToolsActivitySubcomponentFactoryProvider = new Provider<DeveloperToolsActivitySubcomponent.Factory>() {
      @Override
      public DeveloperToolsActivitySubcomponent.Factory get() {
        return new DeveloperToolsActivitySubcomponentFactory();
      }
    };
    this.directChatActivitySubcomponentFactoryProvider = new Provider<DirectChatActivitySubcomponent.Factory>() {
      @Override
      public DirectChatActivitySubcomponent.Factory get() {
        return new DirectChatActivitySubcomponentFactory();
      }
    };
    this.joinByPhoneActivitySubcomponentFactoryProvider = new Provider<JoinByPhoneActivitySubcomponent.Factory>() {
      @Override
      public JoinByPhoneActivitySubcomponent.Factory get() {
        return new JoinByPhoneActivitySubcomponentFactory();
      }
    };
    this.joinMeetingActivitySubcomponentFactoryProvider = new Provider<JoinMeetingActivitySubcomponent.Factory>() {
      @Override
      public JoinMeetingActivitySubcomponent.Factory get() {
        return new JoinMeetingActivitySubcomponentFactory();
      }
    };
    this.scrMainSubcomponentFactoryProvider = new Provider<ScrMainSubcomponent.Factory>() {
      @Override
      public ScrMainSubcomponent.Factory get() {
        return new ScrMainSubcomponentFactory();
      }
    };
    this.newDirectActivitySubcomponentFactoryProvider = new Provider<NewDirectActivitySubcomponent.Factory>() {
      @Override
      public NewDirectActivitySubcomponent.Factory get() {
        return new NewDirectActivitySubcomponentFactory();
      }
    };
    this.sendReportActivitySubcomponentFactoryProvider = new Provider<SendReportActivitySubcomponent.Factory>() {
      @Override
      public SendReportActivitySubcomponent.Factory get() {
        return new SendReportActivitySubcomponentFactory();
      }
    };
    this.createTaskActivitySubcomponentFactoryProvider = new Provider<CreateTaskActivitySubcomponent.Factory>() {
      @Override
      public CreateTaskActivitySubcomponent.Factory get() {
        return new CreateTaskActivitySubcomponentFactory();
      }
    };
    this.spaceSettingsActivitySubcomponentFactoryProvider = new Provider<SpaceSettingsActivitySubcomponent.Factory>() {
      @Override
      public SpaceSettingsActivitySubcomponent.Factory get() {
        return new SpaceSettingsActivitySubcomponentFactory();
      }
    };
    this.startingActivitySubcomponentFactoryProvider = new Provider<StartingActivitySubcomponent.Factory>() {
      @Override
      public StartingActivitySubcomponent.Factory get() {
        return new StartingActivitySubcomponentFactory();
      }
    };
    this.tellAFriendActivitySubcomponentFactoryProvider = new Provider<TellAFriendActivitySubcomponent.Factory>() {
      @Override
      public TellAFriendActivitySubcomponent.Factory get() {
        return new TellAFriendActivitySubcomponentFactory();
      }
    };
    this.userSettingsActivitySubcomponentFactoryProvider = new Provider<UserSettingsActivitySubcomponent.Factory>() {
      @Override
      public UserSettingsActivitySubcomponent.Factory get() {
        return new UserSettingsActivitySubcomponentFactory();
      }
    };
    this.conferenceServiceSubcomponentFactoryProvider = new Provider<ConferenceServiceSubcomponent.Factory>() {
      @Override
      public ConferenceServiceSubcomponent.Factory get() {
        return new ConferenceServiceSubcomponentFactory();
      }
    };
    this.scrOAuthSubcomponentFactoryProvider = new Provider<ScrOAuthSubcomponent.Factory>() {
      @Override
      public ScrOAuthSubcomponent.Factory get() {
        return new ScrOAuthSubcomponentFactory();
      }
    };
    this.firebaseMessageReceivingServiceSubcomponentFactoryProvider = new Provider<FirebaseMessageReceivingServiceSubcomponent.Factory>() {
      @Override
      public FirebaseMessageReceivingServiceSubcomponent.Factory get() {
        return new FirebaseMessageReceivingServiceSubcomponentFactory();
      }
    };
    // The single tracker instance is shared by activityLifecycleTracker() and by the push
    // notification processor.
    this.activityLifecycleTrackerImplProvider = DoubleCheck.provider(ActivityLifecycleTrackerImpl_Factory.create());
    // Unscoped. Each get() calls applicationModule.provideContext again. Many factories below take
    // this provider.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.provideContentResolverProvider = ApplicationModule_ProvideContentResolverFactory.create(applicationModuleParam);
    // Singleton. Almost every network-facing binding, and several activities, read it.
    this.loganEndpointsProvider = DoubleCheck.provider(LoganEndpoints_Factory.create(provideContextProvider));
    // Unscoped, like the other AndroidManagersModule providers that are not wrapped in
    // DoubleCheck. The service is fetched from the module on each get().
    this.provideNotificationManagerProvider = AndroidManagersModule_ProvideNotificationManagerFactory.create(androidManagersModuleParam);
    // Bindings with circular dependencies start as placeholders; their delegates are set further down.
    this.provideSpacesServiceProvider = new DelegateFactory<>();
    this.provideResourcesProvider = ApplicationModule_ProvideResourcesFactory.create(applicationModuleParam);
    // Placeholder. This client needs okHttpAuthenticator, which needs currentUserManager, which
    // needs the websocket factory. The websocket factory in turn needs this client. The real
    // provider is set after okHttpAuthenticator exists.
    this.provideSpacesApiOkHttpClientProvider = new DelegateFactory<>();
    // Not a placeholder. The files client depends only on the network module, so it can be a plain
    // singleton from the start.
    this.provideFilesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideFilesOkHttpClientFactory.create(networkModuleParam));
    // Placeholder. LoganAPI and ConferenceManagerImpl each take the other. CurrentUserManagerImpl
    // and PushNotificationManagerImpl also take LoganAPI.
    this.loganAPIProvider = new DelegateFactory<>();
    // Placeholder. CurrentUserManagerImpl is needed by conferenceManager and loganAPI before its
    // own dependencies can be wired.
    this.currentUserManagerImplProvider = new DelegateFactory<>();
    // Unscoped. Each get() yields a new ConferenceServiceControllerImpl, built from the context.
    this.provideConferenceServiceControllerImplProvider = ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory.create(provideContextProvider);
    // Singleton, so the mpaas factory always sees one CookieHandler.
    this.provideCookieHandlerProvider = DoubleCheck.provider(AndroidManagersModule_ProvideCookieHandlerFactory.create(androidManagersModuleParam));
    this.provideConnectivityManagerProvider = AndroidManagersModule_ProvideConnectivityManagerFactory.create(androidManagersModuleParam);
    this.providePowerManagerProvider = AndroidManagersModule_ProvidePowerManagerFactory.create(androidManagersModuleParam);
    // Singleton network monitor. The same instance reaches MpaasApiFactoryImpl,
    // ConferenceManagerImpl and SpacesApiWebSocketFactory.
    this.networkStatusMonitorImplProvider = DoubleCheck.provider(NetworkStatusMonitorImpl_Factory.create(provideContextProvider, provideConnectivityManagerProvider, providePowerManagerProvider));
    // Unscoped. Each get() returns a new OkHttpClient.Builder from the network module.
    this.provideOkHttpBuilderProvider = NetworkModule_ProvideOkHttpBuilderFactory.create(networkModuleParam);
    // Unscoped. A new WebSocket.Factory is built from a new builder on each get().
    this.provideWebSocketFactoryProvider = NetworkModule_ProvideWebSocketFactoryFactory.create(networkModuleParam, provideOkHttpBuilderProvider);
    // The raw casts let an implementation provider be passed where the factory declares a provider
    // of an interface or supertype.
    this.mpaasApiFactoryImplProvider = DoubleCheck.provider(MpaasApiFactoryImpl_Factory.create(provideCookieHandlerProvider, (Provider) networkStatusMonitorImplProvider, provideWebSocketFactoryProvider));
    // Takes loganAPIProvider and currentUserManagerImplProvider while both are still placeholders,
    // and provideSpacesServiceProvider also before its delegate is set. This works because nothing
    // is built until the first get().
    this.conferenceManagerImplProvider = DoubleCheck.provider(ConferenceManagerImpl_Factory.create(provideContextProvider, provideResourcesProvider, provideSpacesServiceProvider, loganAPIProvider, (Provider) currentUserManagerImplProvider, (Provider) provideConferenceServiceControllerImplProvider, (Provider) mpaasApiFactoryImplProvider, (Provider) networkStatusMonitorImplProvider));
    // Singleton Moshi. It is shared by the MediaSessionData adapter, the authorization service and
    // the Spaces service.
    this.provideMoshiProvider = DoubleCheck.provider(ApplicationModule_ProvideMoshiFactory.create(applicationModuleParam));
    // The adapter is built once from the shared Moshi and cached.
    this.provideMediaSessionDataJsonAdapterProvider = DoubleCheck.provider(ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory.create(applicationModuleParam, provideMoshiProvider));
    // Placeholder. PushNotificationManagerImpl needs loganAPI and currentUserManager, and both of
    // those take it back.
    this.pushNotificationManagerImplProvider = new DelegateFactory<>();
    // This closes the loganAPI placeholder. By now every argument field has been assigned, some
    // still as placeholders. setDelegate throws IllegalStateException if it is called twice on the
    // same DelegateFactory. Calling get() on a DelegateFactory before its delegate is set also
    // throws IllegalStateException.
    DelegateFactory.setDelegate(loganAPIProvider, DoubleCheck.provider(LoganAPI_Factory.create(provideResourcesProvider, provideContextProvider, provideSpacesApiOkHttpClientProvider, provideFilesOkHttpClientProvider, loganEndpointsProvider, provideSpacesServiceProvider, (Provider) conferenceManagerImplProvider, (Provider) currentUserManagerImplProvider, provideMoshiProvider, provideMediaSessionDataJsonAdapterProvider, (Provider) pushNotificationManagerImplProvider)));
    // Unscoped. The module supplies the dispatcher each time the websocket factory asks for one.
    this.provideSpacesWebsocketCoroutineDispatcherProvider = ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory.create(applicationModuleParam);
    this.provideProcessLifecycleProvider = ApplicationModule_ProvideProcessLifecycleFactory.create(applicationModuleParam);
    // Receives the Spaces API client placeholder. That placeholder is filled only a few lines
    // below, after the authenticator chain is in place.
    this.spacesApiWebSocketFactoryProvider = DoubleCheck.provider(SpacesApiWebSocketFactory_Factory.create((Provider) networkStatusMonitorImplProvider, loganEndpointsProvider, (Provider) conferenceManagerImplProvider, provideSpacesApiOkHttpClientProvider, provideSpacesWebsocketCoroutineDispatcherProvider, provideProcessLifecycleProvider));
    // The accounts API has its own logger instance, separate from the Spaces API logger assigned
    // further down.
    this.provideAccountsApiHttpLoggerProvider = DoubleCheck.provider(NetworkModule_ProvideAccountsApiHttpLoggerFactory.create(networkModuleParam));
    // The accounts client has no authenticator. So, unlike the Spaces API client, it stays outside
    // the currentUserManager cycle and can be bound directly.
    this.provideAccountsApiOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideAccountsApiOkHttpClientFactory.create(networkModuleParam, provideAccountsApiHttpLoggerProvider));
    // Singleton executor, shared by the authorization service and the Spaces service.
    this.provideRetrofitExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitExecutorFactory.create(applicationModuleParam));
    // Unscoped. Each get() builds a new AuthorizationService from the shared endpoints, client,
    // executor and Moshi.
    this.provideAuthorizationServiceProvider = ApplicationModule_ProvideAuthorizationServiceFactory.create(applicationModuleParam, loganEndpointsProvider, provideAccountsApiOkHttpClientProvider, provideRetrofitExecutorProvider, provideMoshiProvider);
    // This provider is what currentUserManager receives. The methods that inject activities call
    // spacesOAuth2ServerSpec() directly instead. Both routes build a new spec on every request.
    this.spacesOAuth2ServerSpecProvider = SpacesOAuth2ServerSpec_Factory.create(loganEndpointsProvider, provideAuthorizationServiceProvider);
    // Singleton token cache. CurrentUserManagerImpl and DeveloperToolsFragment share the same
    // instance.
    this.oAuthTokenCacheImplProvider = DoubleCheck.provider(OAuthTokenCacheImpl_Factory.create(provideContextProvider));
    // Unscoped. Each get() reads the module again.
    this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam);
    // This closes the currentUserManager placeholder. Its inputs include the loganAPI delegate,
    // which is already set, and pushNotificationManager, which is still a placeholder.
    // spacesApiWebSocketFactoryProvider must be assigned before this line because it is passed by
    // value.
    DelegateFactory.setDelegate(currentUserManagerImplProvider, DoubleCheck.provider(CurrentUserManagerImpl_Factory.create(provideContextProvider, provideNotificationManagerProvider, provideSpacesServiceProvider, loganAPIProvider, loganEndpointsProvider, (Provider) pushNotificationManagerImplProvider, spacesApiWebSocketFactoryProvider, spacesOAuth2ServerSpecProvider, (Provider) oAuthTokenCacheImplProvider, provideSharedPreferencesProvider)));
    // Must follow the currentUserManager setDelegate above only in order to be assigned before the
    // Spaces client line below. The currentUserManager provider object itself already existed as a
    // placeholder.
    this.okHttpAuthenticatorProvider = DoubleCheck.provider(OkHttpAuthenticator_Factory.create((Provider) currentUserManagerImplProvider));
    // Logger dedicated to the Spaces API client.
    this.provideSpacesApiHttpLoggerProvider = DoubleCheck.provider(NetworkModule_ProvideSpacesApiHttpLoggerFactory.create(networkModuleParam));
    // This closes the Spaces API client placeholder. Everything that already holds
    // provideSpacesApiOkHttpClientProvider now reaches this one singleton client, including
    // LoganAPI and SpacesApiWebSocketFactory.
    DelegateFactory.setDelegate(provideSpacesApiOkHttpClientProvider, DoubleCheck.provider(NetworkModule_ProvideSpacesApiOkHttpClientFactory.create(networkModuleParam, okHttpAuthenticatorProvider, provideSpacesApiHttpLoggerProvider)));
    // This closes the Spaces service placeholder. It must come after the Spaces API client is
    // bound: the client provider is passed here, and until the line above it was only a
    // placeholder.
    DelegateFactory.setDelegate(provideSpacesServiceProvider, DoubleCheck.provider(ApplicationModule_ProvideSpacesServiceFactory.create(applicationModuleParam, loganEndpointsProvider, provideSpacesApiOkHttpClientProvider, provideRetrofitExecutorProvider, provideMoshiProvider)));
    // Unscoped. The module supplies the PackageManager on each get().
    this.providePackageManagerProvider = AndroidManagersModule_ProvidePackageManagerFactory.create(androidManagersModuleParam);
    // Singleton. The same detector goes to PushNotificationManagerImpl, ScrMain and
    // UserSettingsActivity.
    this.equinoxPackageDetectorImplProvider = DoubleCheck.provider(EquinoxPackageDetectorImpl_Factory.create(provideSharedPreferencesProvider, providePackageManagerProvider));
    // This closes the last placeholder. The context provider is passed twice because the factory
    // takes two context arguments. Once this line has run, every DelegateFactory in the graph has
    // a delegate.
    DelegateFactory.setDelegate(pushNotificationManagerImplProvider, DoubleCheck.provider(PushNotificationManagerImpl_Factory.create(provideContextProvider, provideContextProvider, provideContentResolverProvider, provideSpacesServiceProvider, loganAPIProvider, (Provider) currentUserManagerImplProvider, (Provider) equinoxPackageDetectorImplProvider)));
    this.provideAudioManagerProvider = AndroidManagersModule_ProvideAudioManagerFactory.create(androidManagersModuleParam);
    this.provideBluetoothAdapterProvider = AndroidManagersModule_ProvideBluetoothAdapterFactory.create(androidManagersModuleParam);
    // Singleton. ConferenceService and the activities that extend the UC Logan base all share one
    // audio device manager.
    this.audioDeviceManagerImplProvider = DoubleCheck.provider(AudioDeviceManagerImpl_Factory.create(provideAudioManagerProvider, provideBluetoothAdapterProvider, provideContextProvider));
    // Singleton cache. It is built on first use from LoganAPI and the current user manager.
    this.conferenceNumbersCacheProvider = DoubleCheck.provider(ConferenceNumbersCache_Factory.create(loganAPIProvider, (Provider) currentUserManagerImplProvider));
    // Unscoped. Every request through ViewModelFactory builds a new StartingActivityViewModel.
    this.startingActivityViewModelProvider = StartingActivityViewModel_Factory.create(provideContextProvider, provideSharedPreferencesProvider, (Provider) currentUserManagerImplProvider, loganAPIProvider);
    // Unscoped, like the starting view model.
    this.scrMainViewModelProvider = ScrMainViewModel_Factory.create(provideResourcesProvider, (Provider) currentUserManagerImplProvider);
    // The capacity 2 matches the two entries. Adding a ViewModel means adding a put here and
    // raising the number.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(StartingActivityViewModel.class, (Provider) startingActivityViewModelProvider).put(ScrMainViewModel.class, (Provider) scrMainViewModelProvider).build();
    // The factory is a singleton, but it holds providers, so the view models themselves are not
    // shared between requests.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Singleton. ScrMain and the push notification processor use the same raiser.
    this.notificationRaiserImplProvider = DoubleCheck.provider(NotificationRaiserImpl_Factory.create(provideContextProvider, provideNotificationManagerProvider, providePowerManagerProvider));
    // Singleton. FirebaseMessageReceivingService receives this instance every time the service is
    // injected.
    this.pushNotificationProcessorImplProvider = DoubleCheck.provider(PushNotificationProcessorImpl_Factory.create(provideContextProvider, (Provider) activityLifecycleTrackerImplProvider, (Provider) currentUserManagerImplProvider, (Provider) notificationRaiserImplProvider));
  }

  /**
   * Called with the App instance. It sets only the application-level dispatching injector.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * This goes to the module directly, not through provideContextProvider. The result is whatever
   * the module returns at the time of the call.
   */
  @Override
  public Context getApplicationContext() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  /**
   * Reads the module on every call; the result is not cached here.
   */
  @Override
  public Resources getApplicationResources() {
    return ApplicationModule_ProvideResourcesFactory.provideResources(applicationModule);
  }

  /**
   * Reads the module on every call; the result is not cached here.
   */
  @Override
  public SharedPreferences getDefaultSharedPreferences() {
    return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule);
  }

  /**
   * Returns the singleton tracker. Every caller gets the same instance that the push notification
   * processor holds.
   */
  @Override
  public ActivityLifecycleTracker activityLifecycleTracker() {
    return activityLifecycleTrackerImplProvider.get();
  }

  /**
   * The App receives a new injector that holds only the sixteen application-level entries.
   * Fragment types appear only in the injectors that their host activities build.
   */
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Collects the modules. build() may be called more than once; each call creates a separate
   * component, and singletons are not shared between components.
   */
  public static final class Builder {
    private AndroidManagersModule androidManagersModule;

    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Passing null throws NullPointerException immediately instead of at build().
     */
    public Builder androidManagersModule(AndroidManagersModule androidManagersModule) {
      this.androidManagersModule = Preconditions.checkNotNull(androidManagersModule);
      return this;
    }

    /**
     * Passing null throws NullPointerException immediately.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Passing null throws NullPointerException. Skipping this call is allowed.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public ApplicationComponent build() {
      // These two modules have no default. build() throws IllegalStateException if either one was
      // never set.
      Preconditions.checkBuilderRequirement(androidManagersModule, AndroidManagersModule.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // NetworkModule can be built without arguments, so a missing one is replaced with a fresh
      // default instance.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerApplicationComponent(androidManagersModule, applicationModule, networkModule);
    }
  }

  /**
   * Creates one subcomponent per receiver instance. Each is thrown away after injection.
   */
  private final class ReceiverPackageTrackingSubcomponentFactory implements ReceiverPackageTrackingSubcomponent.Factory {
    @Override
    public ReceiverPackageTrackingSubcomponent create(
        ReceiverPackageTracking receiverPackageTracking) {
      // A null receiver throws NullPointerException before any subcomponent is built. Every
      // factory below applies the same check.
      Preconditions.checkNotNull(receiverPackageTracking);
      return new ReceiverPackageTrackingSubcomponentImpl(receiverPackageTracking);
    }
  }

  /**
   * This subcomponent holds no state. Everything it injects comes from the application graph.
   */
  private final class ReceiverPackageTrackingSubcomponentImpl implements ReceiverPackageTrackingSubcomponent {
    private ReceiverPackageTrackingSubcomponentImpl(ReceiverPackageTracking tracking) {
    }

    @Override
    public void inject(ReceiverPackageTracking tracking) {
      injectReceiverPackageTracking(tracking);
    }

    private ReceiverPackageTracking injectReceiverPackageTracking(
        ReceiverPackageTracking instance) {
      // The handler field receives the singleton PushNotificationManagerImpl. So every receiver
      // instance and the activities share one manager.
      ReceiverPackageTracking_MembersInjector.injectEquinoxPackageNotificationHandler(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      return instance;
    }
  }

  /**
   * Creates one subcomponent per DeveloperToolsActivity instance.
   */
  private final class DeveloperToolsActivitySubcomponentFactory implements DeveloperToolsActivitySubcomponent.Factory {
    @Override
    public DeveloperToolsActivitySubcomponent create(DeveloperToolsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DeveloperToolsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Adds one child binding, for DeveloperToolsFragment, to the application-level list.
   */
  private final class DeveloperToolsActivitySubcomponentImpl implements DeveloperToolsActivitySubcomponent {
    private Provider<DeveloperToolsFragmentSubcomponent.Factory> developerToolsFragmentSubcomponentFactoryProvider;

    /**
     * initialize must run before any injection. The map below reads the fragment factory provider
     * field it sets.
     */
    private DeveloperToolsActivitySubcomponentImpl(DeveloperToolsActivity activity) {
      initialize(activity);
    }

    /**
     * Capacity 17 = 16 application entries + 1 fragment entry.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // This repeats the sixteen application entries. A fragment can ask its activity's injector
      // for any application-level type as well as its own.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(DeveloperToolsActivity.class, (Provider) DaggerApplicationComponent.this.developerToolsActivitySubcomponentFactoryProvider).put(DirectChatActivity.class, (Provider) DaggerApplicationComponent.this.directChatActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(ScrMain.class, (Provider) DaggerApplicationComponent.this.scrMainSubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(DeveloperToolsFragment.class, (Provider) developerToolsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new injector on every call. The activity and each fragment injected under it therefore
     * hold different injector objects built from equal maps.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Assigns the fragment factory provider. Until this runs, the map above would hold a null
     * provider for DeveloperToolsFragment.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DeveloperToolsActivity activity) {
      this.developerToolsFragmentSubcomponentFactoryProvider = new Provider<DeveloperToolsFragmentSubcomponent.Factory>() {
        @Override
        public DeveloperToolsFragmentSubcomponent.Factory get() {
          return new DeveloperToolsFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(DeveloperToolsActivity activity) {
      injectDeveloperToolsActivity(activity);
    }

    private DeveloperToolsActivity injectDeveloperToolsActivity(DeveloperToolsActivity instance) {
      // The activity gets the injector that knows DeveloperToolsFragment, so fragments it hosts
      // can be injected through it.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Creates one subcomponent per fragment instance. It is nested so that it can reach its
     * activity subcomponent's injector.
     */
    private final class DeveloperToolsFragmentSubcomponentFactory implements DeveloperToolsFragmentSubcomponent.Factory {
      @Override
      public DeveloperToolsFragmentSubcomponent create(DeveloperToolsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DeveloperToolsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class DeveloperToolsFragmentSubcomponentImpl implements DeveloperToolsFragmentSubcomponent {
      private DeveloperToolsFragmentSubcomponentImpl(DeveloperToolsFragment fragment) {
      }

      @Override
      public void inject(DeveloperToolsFragment fragment) {
        injectDeveloperToolsFragment(fragment);
      }

      /**
       * The fragment's own injector comes from its activity subcomponent, not from the
       * application. This gives it the seventeen-entry map.
       */
      private DeveloperToolsFragment injectDeveloperToolsFragment(DeveloperToolsFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, DeveloperToolsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        // Same singleton token cache that CurrentUserManagerImpl holds.
        DeveloperToolsFragment_MembersInjector.injectTokenCache(instance, DaggerApplicationComponent.this.oAuthTokenCacheImplProvider.get());
        // Same singleton user manager as everywhere else in the graph.
        DeveloperToolsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }
  }

  /**
   * Creates one subcomponent per DirectChatActivity instance.
   */
  private final class DirectChatActivitySubcomponentFactory implements DirectChatActivitySubcomponent.Factory {
    @Override
    public DirectChatActivitySubcomponent create(DirectChatActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DirectChatActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Adds DirectChatFragment to the application-level list. The activity injects it from here.
   */
  private final class DirectChatActivitySubcomponentImpl implements DirectChatActivitySubcomponent {
    private Provider<DirectChatFragmentSubcomponent.Factory> directChatFragmentSubcomponentFactoryProvider;

    /**
     * initialize must run before the map below is built, because the map reads the fragment
     * factory provider.
     */
    private DirectChatActivitySubcomponentImpl(DirectChatActivity activity) {
      initialize(activity);
    }

    /**
     * Capacity 17 = 16 application entries + 1 for DirectChatFragment.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(DeveloperToolsActivity.class, (Provider) DaggerApplicationComponent.this.developerToolsActivitySubcomponentFactoryProvider).put(DirectChatActivity.class, (Provider) DaggerApplicationComponent.this.directChatActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(ScrMain.class, (Provider) DaggerApplicationComponent.this.scrMainSubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(DirectChatFragment.class, (Provider) directChatFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DirectChatActivity activity) {
      this.directChatFragmentSubcomponentFactoryProvider = new Provider<DirectChatFragmentSubcomponent.Factory>() {
        @Override
        public DirectChatFragmentSubcomponent.Factory get() {
          return new DirectChatFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(DirectChatActivity activity) {
      injectDirectChatActivity(activity);
    }

    /**
     * Inherited fields are filled before DirectChatActivity's own: first the Dagger activity base,
     * then UCActivity, then UCLoganActivity.
     */
    private DirectChatActivity injectDirectChatActivity(DirectChatActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      UCActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      UCActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      // connectivityLiveData() builds a new object on each call. The base-class field set here and
      // the DirectChatActivity field set below receive separate instances.
      UCLoganActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerApplicationComponent.this.connectivityLiveData());
      // Singletons: the audio device manager, conference manager and push notification manager are
      // the same objects that other activities receive.
      UCLoganActivity_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.audioDeviceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectPushNotificationManager(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      DirectChatActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerApplicationComponent.this.connectivityLiveData());
      return instance;
    }

    private final class DirectChatFragmentSubcomponentFactory implements DirectChatFragmentSubcomponent.Factory {
      @Override
      public DirectChatFragmentSubcomponent create(DirectChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DirectChatFragmentSubcomponentImpl(fragment);
      }
    }

    private final class DirectChatFragmentSubcomponentImpl implements DirectChatFragmentSubcomponent {
      private DirectChatFragmentSubcomponentImpl(DirectChatFragment fragment) {
      }

      @Override
      public void inject(DirectChatFragment fragment) {
        injectDirectChatFragment(fragment);
      }

      /**
       * Uses the activity subcomponent's injector, so children of this fragment resolve against
       * the seventeen-entry map.
       */
      private DirectChatFragment injectDirectChatFragment(DirectChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, DirectChatActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectChatFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }
  }

  private final class JoinByPhoneActivitySubcomponentFactory implements JoinByPhoneActivitySubcomponent.Factory {
    @Override
    public JoinByPhoneActivitySubcomponent create(JoinByPhoneActivity activity) {
      Preconditions.checkNotNull(activity);
      return new JoinByPhoneActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class JoinByPhoneActivitySubcomponentImpl implements JoinByPhoneActivitySubcomponent {
    private JoinByPhoneActivitySubcomponentImpl(JoinByPhoneActivity activity) {
    }

    @Override
    public void inject(JoinByPhoneActivity activity) {
      injectJoinByPhoneActivity(activity);
    }

    private JoinByPhoneActivity injectJoinByPhoneActivity(JoinByPhoneActivity instance) {
      // The outer component's dispatching injector. It knows only the sixteen application types.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      JoinByPhoneActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      JoinByPhoneActivity_MembersInjector.injectEndpoints(instance, DaggerApplicationComponent.this.loganEndpointsProvider.get());
      // Singleton cache, so the numbers loaded through one activity are visible to the next.
      JoinByPhoneActivity_MembersInjector.injectConferenceNumbersCache(instance, DaggerApplicationComponent.this.conferenceNumbersCacheProvider.get());
      return instance;
    }
  }

  private final class JoinMeetingActivitySubcomponentFactory implements JoinMeetingActivitySubcomponent.Factory {
    @Override
    public JoinMeetingActivitySubcomponent create(JoinMeetingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new JoinMeetingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class JoinMeetingActivitySubcomponentImpl implements JoinMeetingActivitySubcomponent {
    private JoinMeetingActivitySubcomponentImpl(JoinMeetingActivity activity) {
    }

    @Override
    public void inject(JoinMeetingActivity activity) {
      injectJoinMeetingActivity(activity);
    }

    private JoinMeetingActivity injectJoinMeetingActivity(JoinMeetingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Sign-in base fields come first: the shared user manager, then a new server spec.
      AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      // A new SpacesOAuth2ServerSpec per activity instance, each with its own lazily built
      // AuthorizationService.
      AbstractSignInActivity_MembersInjector.injectServer(instance, spacesOAuth2ServerSpec());
      // Reads the module directly on each injection instead of going through
      // provideSharedPreferencesProvider.
      JoinMeetingActivity_MembersInjector.injectSharedPreferences(instance, ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(DaggerApplicationComponent.this.applicationModule));
      JoinMeetingActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class ScrMainSubcomponentFactory implements ScrMainSubcomponent.Factory {
    @Override
    public ScrMainSubcomponent create(ScrMain main) {
      Preconditions.checkNotNull(main);
      return new ScrMainSubcomponentImpl(main);
    }
  }

  /**
   * Holds seven fragment bindings. Every fragment hosted by ScrMain must appear here, or its
   * injection fails.
   */
  private final class ScrMainSubcomponentImpl implements ScrMainSubcomponent {
    private Provider<GroupSpacesFragmentSubcomponent.Factory> groupSpacesFragmentSubcomponentFactoryProvider;

    private Provider<DirectSpacesFragmentSubcomponent.Factory> directSpacesFragmentSubcomponentFactoryProvider;

    private Provider<UserActionsDialogFragmentSubcomponent.Factory> userActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<TopicMembersTabFragmentSubcomponent.Factory> topicMembersTabFragmentSubcomponentFactoryProvider;

    private Provider<TopicChatTabFragmentSubcomponent.Factory> topicChatTabFragmentSubcomponentFactoryProvider;

    private Provider<TopicIdeasTabFragmentSubcomponent.Factory> topicIdeasTabFragmentSubcomponentFactoryProvider;

    private Provider<TopicTasksTabFragmentSubcomponent.Factory> topicTasksTabFragmentSubcomponentFactoryProvider;

    /**
     * initialize fills all seven fragment provider fields. The map below must not be built before
     * it runs.
     */
    private ScrMainSubcomponentImpl(ScrMain main) {
      initialize(main);
    }

    /**
     * Capacity 23 = 16 application entries + 7 fragment entries.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(DeveloperToolsActivity.class, (Provider) DaggerApplicationComponent.this.developerToolsActivitySubcomponentFactoryProvider).put(DirectChatActivity.class, (Provider) DaggerApplicationComponent.this.directChatActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(ScrMain.class, (Provider) DaggerApplicationComponent.this.scrMainSubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) directSpacesFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) userActionsDialogFragmentSubcomponentFactoryProvider).put(TopicMembersTabFragment.class, (Provider) topicMembersTabFragmentSubcomponentFactoryProvider).put(TopicChatTabFragment.class, (Provider) topicChatTabFragmentSubcomponentFactoryProvider).put(TopicIdeasTabFragment.class, (Provider) topicIdeasTabFragmentSubcomponentFactoryProvider).put(TopicTasksTabFragment.class, (Provider) topicTasksTabFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ScrMain main) {
      this.groupSpacesFragmentSubcomponentFactoryProvider = new Provider<GroupSpacesFragmentSubcomponent.Factory>() {
        @Override
        public GroupSpacesFragmentSubcomponent.Factory get() {
          return new GroupSpacesFragmentSubcomponentFactory();
        }
      };
      this.directSpacesFragmentSubcomponentFactoryProvider = new Provider<DirectSpacesFragmentSubcomponent.Factory>() {
        @Override
        public DirectSpacesFragmentSubcomponent.Factory get() {
          return new DirectSpacesFragmentSubcomponentFactory();
        }
      };
      this.userActionsDialogFragmentSubcomponentFactoryProvider = new Provider<UserActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public UserActionsDialogFragmentSubcomponent.Factory get() {
          return new UserActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.topicMembersTabFragmentSubcomponentFactoryProvider = new Provider<TopicMembersTabFragmentSubcomponent.Factory>() {
        @Override
        public TopicMembersTabFragmentSubcomponent.Factory get() {
          return new TopicMembersTabFragmentSubcomponentFactory();
        }
      };
      this.topicChatTabFragmentSubcomponentFactoryProvider = new Provider<TopicChatTabFragmentSubcomponent.Factory>() {
        @Override
        public TopicChatTabFragmentSubcomponent.Factory get() {
          return new TopicChatTabFragmentSubcomponentFactory();
        }
      };
      this.topicIdeasTabFragmentSubcomponentFactoryProvider = new Provider<TopicIdeasTabFragmentSubcomponent.Factory>() {
        @Override
        public TopicIdeasTabFragmentSubcomponent.Factory get() {
          return new TopicIdeasTabFragmentSubcomponentFactory();
        }
      };
      this.topicTasksTabFragmentSubcomponentFactoryProvider = new Provider<TopicTasksTabFragmentSubcomponent.Factory>() {
        @Override
        public TopicTasksTabFragmentSubcomponent.Factory get() {
          return new TopicTasksTabFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ScrMain main) {
      injectScrMain(main);
    }

    /**
     * Base-class fields are filled before ScrMain's own, in the same order as the other UC Logan
     * activities.
     */
    private ScrMain injectScrMain(ScrMain instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      UCActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      UCActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerApplicationComponent.this.connectivityLiveData());
      UCLoganActivity_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.audioDeviceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectPushNotificationManager(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      // The singleton factory. Each view model it hands out is new, since the view model providers
      // are unscoped.
      ScrMain_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      ScrMain_MembersInjector.injectLoganEndpoints(instance, DaggerApplicationComponent.this.loganEndpointsProvider.get());
      // Same singleton detector that PushNotificationManagerImpl and UserSettingsActivity hold.
      ScrMain_MembersInjector.injectEquinox(instance, DaggerApplicationComponent.this.equinoxPackageDetectorImplProvider.get());
      // Same singleton raiser that the push notification processor holds.
      ScrMain_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      return instance;
    }

    private final class DirectSpacesFragmentSubcomponentFactory implements DirectSpacesFragmentSubcomponent.Factory {
      @Override
      public DirectSpacesFragmentSubcomponent create(DirectSpacesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DirectSpacesFragmentSubcomponentImpl(fragment);
      }
    }

    private final class DirectSpacesFragmentSubcomponentImpl implements DirectSpacesFragmentSubcomponent {
      private DirectSpacesFragmentSubcomponentImpl(DirectSpacesFragment fragment) {
      }

      @Override
      public void inject(DirectSpacesFragment fragment) {
        injectDirectSpacesFragment(fragment);
      }

      private DirectSpacesFragment injectDirectSpacesFragment(DirectSpacesFragment instance) {
        // Every ScrMain fragment injector is built from ScrMainSubcomponentImpl, so all of them
        // see the twenty-three-entry map.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpacesFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpacesFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupSpacesFragmentSubcomponentFactory implements GroupSpacesFragmentSubcomponent.Factory {
      @Override
      public GroupSpacesFragmentSubcomponent create(GroupSpacesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new GroupSpacesFragmentSubcomponentImpl(fragment);
      }
    }

    private final class GroupSpacesFragmentSubcomponentImpl implements GroupSpacesFragmentSubcomponent {
      private GroupSpacesFragmentSubcomponentImpl(GroupSpacesFragment fragment) {
      }

      @Override
      public void inject(GroupSpacesFragment fragment) {
        injectGroupSpacesFragment(fragment);
      }

      private GroupSpacesFragment injectGroupSpacesFragment(GroupSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        GroupSpacesFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupSpacesFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class TopicChatTabFragmentSubcomponentFactory implements TopicChatTabFragmentSubcomponent.Factory {
      @Override
      public TopicChatTabFragmentSubcomponent create(TopicChatTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TopicChatTabFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TopicChatTabFragmentSubcomponentImpl implements TopicChatTabFragmentSubcomponent {
      private TopicChatTabFragmentSubcomponentImpl(TopicChatTabFragment fragment) {
      }

      @Override
      public void inject(TopicChatTabFragment fragment) {
        injectTopicChatTabFragment(fragment);
      }

      private TopicChatTabFragment injectTopicChatTabFragment(TopicChatTabFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        TopicChatTabFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class TopicIdeasTabFragmentSubcomponentFactory implements TopicIdeasTabFragmentSubcomponent.Factory {
      @Override
      public TopicIdeasTabFragmentSubcomponent create(TopicIdeasTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TopicIdeasTabFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TopicIdeasTabFragmentSubcomponentImpl implements TopicIdeasTabFragmentSubcomponent {
      private TopicIdeasTabFragmentSubcomponentImpl(TopicIdeasTabFragment fragment) {
      }

      @Override
      public void inject(TopicIdeasTabFragment fragment) {
        injectTopicIdeasTabFragment(fragment);
      }

      private TopicIdeasTabFragment injectTopicIdeasTabFragment(TopicIdeasTabFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        TopicIdeasTabFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class TopicMembersTabFragmentSubcomponentFactory implements TopicMembersTabFragmentSubcomponent.Factory {
      @Override
      public TopicMembersTabFragmentSubcomponent create(TopicMembersTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TopicMembersTabFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TopicMembersTabFragmentSubcomponentImpl implements TopicMembersTabFragmentSubcomponent {
      private TopicMembersTabFragmentSubcomponentImpl(TopicMembersTabFragment fragment) {
      }

      @Override
      public void inject(TopicMembersTabFragment fragment) {
        injectTopicMembersTabFragment(fragment);
      }

      private TopicMembersTabFragment injectTopicMembersTabFragment(
          TopicMembersTabFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        TopicMembersTabFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        TopicMembersTabFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        TopicMembersTabFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        // A new ConnectivityLiveData, separate from the one held by the hosting activity.
        TopicMembersTabFragment_MembersInjector.injectConnectivityLiveData(instance, DaggerApplicationComponent.this.connectivityLiveData());
        return instance;
      }
    }

    private final class UserActionsDialogFragmentSubcomponentFactory implements UserActionsDialogFragmentSubcomponent.Factory {
      @Override
      public UserActionsDialogFragmentSubcomponent create(UserActionsDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new UserActionsDialogFragmentSubcomponentImpl(fragment);
      }
    }

    private final class UserActionsDialogFragmentSubcomponentImpl implements UserActionsDialogFragmentSubcomponent {
      private UserActionsDialogFragmentSubcomponentImpl(UserActionsDialogFragment fragment) {
      }

      @Override
      public void inject(UserActionsDialogFragment fragment) {
        injectUserActionsDialogFragment(fragment);
      }

      private UserActionsDialogFragment injectUserActionsDialogFragment(
          UserActionsDialogFragment instance) {
        // This fragment takes its injector through a bottom-sheet base instead of DaggerFragment,
        // but from the same ScrMain-level map.
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        UserActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class TopicTasksTabFragmentSubcomponentFactory implements TopicTasksTabFragmentSubcomponent.Factory {
      @Override
      public TopicTasksTabFragmentSubcomponent create(TopicTasksTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TopicTasksTabFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TopicTasksTabFragmentSubcomponentImpl implements TopicTasksTabFragmentSubcomponent {
      private TopicTasksTabFragmentSubcomponentImpl(TopicTasksTabFragment fragment) {
      }

      @Override
      public void inject(TopicTasksTabFragment fragment) {
        injectTopicTasksTabFragment(fragment);
      }

      private TopicTasksTabFragment injectTopicTasksTabFragment(TopicTasksTabFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ScrMainSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        TopicTasksTabFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }
  }

  private final class NewDirectActivitySubcomponentFactory implements NewDirectActivitySubcomponent.Factory {
    @Override
    public NewDirectActivitySubcomponent create(NewDirectActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewDirectActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class NewDirectActivitySubcomponentImpl implements NewDirectActivitySubcomponent {
    private NewDirectActivitySubcomponentImpl(NewDirectActivity activity) {
    }

    @Override
    public void inject(NewDirectActivity activity) {
      injectNewDirectActivity(activity);
    }

    private NewDirectActivity injectNewDirectActivity(NewDirectActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      NewDirectActivity_MembersInjector.injectLoganAPI(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class SendReportActivitySubcomponentFactory implements SendReportActivitySubcomponent.Factory {
    @Override
    public SendReportActivitySubcomponent create(SendReportActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SendReportActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Neither the factory nor the inject method of this subcomponent reads anything from the graph.
   */
  private final class SendReportActivitySubcomponentImpl implements SendReportActivitySubcomponent {
    private SendReportActivitySubcomponentImpl(SendReportActivity activity) {
    }

    @Override
    public void inject(SendReportActivity activity) {
    }
  }

  private final class CreateTaskActivitySubcomponentFactory implements CreateTaskActivitySubcomponent.Factory {
    @Override
    public CreateTaskActivitySubcomponent create(CreateTaskActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CreateTaskActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class CreateTaskActivitySubcomponentImpl implements CreateTaskActivitySubcomponent {
    private CreateTaskActivitySubcomponentImpl(CreateTaskActivity activity) {
    }

    @Override
    public void inject(CreateTaskActivity activity) {
      injectCreateTaskActivity(activity);
    }

    private CreateTaskActivity injectCreateTaskActivity(CreateTaskActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      CreateTaskActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class SpaceSettingsActivitySubcomponentFactory implements SpaceSettingsActivitySubcomponent.Factory {
    @Override
    public SpaceSettingsActivitySubcomponent create(SpaceSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SpaceSettingsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Holds five settings fragment bindings, all injected with LoganAPI only.
   */
  private final class SpaceSettingsActivitySubcomponentImpl implements SpaceSettingsActivitySubcomponent {
    private Provider<SpaceSettingsFragmentSubcomponent.Factory> spaceSettingsFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsMainFragmentSubcomponent.Factory> spaceSettingsMainFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsGeneralFragmentSubcomponent.Factory> spaceSettingsGeneralFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsMeetingFragmentSubcomponent.Factory> spaceSettingsMeetingFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsSecurityFragmentSubcomponent.Factory> spaceSettingsSecurityFragmentSubcomponentFactoryProvider;

    /**
     * initialize must run first, because the map below reads the five provider fields it sets.
     */
    private SpaceSettingsActivitySubcomponentImpl(SpaceSettingsActivity activity) {
      initialize(activity);
    }

    /**
     * Capacity 21 = 16 application entries + 5 settings fragments.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(21).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(DeveloperToolsActivity.class, (Provider) DaggerApplicationComponent.this.developerToolsActivitySubcomponentFactoryProvider).put(DirectChatActivity.class, (Provider) DaggerApplicationComponent.this.directChatActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(ScrMain.class, (Provider) DaggerApplicationComponent.this.scrMainSubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(SpaceSettingsFragment.class, (Provider) spaceSettingsFragmentSubcomponentFactoryProvider).put(SpaceSettingsMainFragment.class, (Provider) spaceSettingsMainFragmentSubcomponentFactoryProvider).put(SpaceSettingsGeneralFragment.class, (Provider) spaceSettingsGeneralFragmentSubcomponentFactoryProvider).put(SpaceSettingsMeetingFragment.class, (Provider) spaceSettingsMeetingFragmentSubcomponentFactoryProvider).put(SpaceSettingsSecurityFragment.class, (Provider) spaceSettingsSecurityFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SpaceSettingsActivity activity) {
      this.spaceSettingsFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentSubcomponent.Factory get() {
          return new SpaceSettingsFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMainFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsMainFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsMainFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMainFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsGeneralFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsGeneralFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsGeneralFragmentSubcomponent.Factory get() {
          return new SpaceSettingsGeneralFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMeetingFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsMeetingFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsMeetingFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMeetingFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsSecurityFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsSecurityFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsSecurityFragmentSubcomponent.Factory get() {
          return new SpaceSettingsSecurityFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(SpaceSettingsActivity activity) {
      injectSpaceSettingsActivity(activity);
    }

    private SpaceSettingsActivity injectSpaceSettingsActivity(SpaceSettingsActivity instance) {
      // The activity receives the twenty-one-entry injector, so the settings fragments it hosts
      // can be resolved.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SpaceSettingsActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }

    private final class SpaceSettingsFragmentSubcomponentFactory implements SpaceSettingsFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentSubcomponent create(SpaceSettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SpaceSettingsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SpaceSettingsFragmentSubcomponentImpl implements SpaceSettingsFragmentSubcomponent {
      private SpaceSettingsFragmentSubcomponentImpl(SpaceSettingsFragment fragment) {
      }

      @Override
      public void inject(SpaceSettingsFragment fragment) {
        injectSpaceSettingsFragment(fragment);
      }

      /**
       * Preference fragments get their injector through a preference-fragment base, from the
       * activity-level map.
       */
      private SpaceSettingsFragment injectSpaceSettingsFragment(SpaceSettingsFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsMainFragmentSubcomponentFactory implements SpaceSettingsMainFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsMainFragmentSubcomponent create(SpaceSettingsMainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SpaceSettingsMainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SpaceSettingsMainFragmentSubcomponentImpl implements SpaceSettingsMainFragmentSubcomponent {
      private SpaceSettingsMainFragmentSubcomponentImpl(SpaceSettingsMainFragment fragment) {
      }

      @Override
      public void inject(SpaceSettingsMainFragment fragment) {
        injectSpaceSettingsMainFragment(fragment);
      }

      private SpaceSettingsMainFragment injectSpaceSettingsMainFragment(
          SpaceSettingsMainFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsMainFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentFactory implements SpaceSettingsGeneralFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsGeneralFragmentSubcomponent create(SpaceSettingsGeneralFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SpaceSettingsGeneralFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentImpl implements SpaceSettingsGeneralFragmentSubcomponent {
      private SpaceSettingsGeneralFragmentSubcomponentImpl(SpaceSettingsGeneralFragment fragment) {
      }

      @Override
      public void inject(SpaceSettingsGeneralFragment fragment) {
        injectSpaceSettingsGeneralFragment(fragment);
      }

      private SpaceSettingsGeneralFragment injectSpaceSettingsGeneralFragment(
          SpaceSettingsGeneralFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsGeneralFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentFactory implements SpaceSettingsMeetingFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsMeetingFragmentSubcomponent create(SpaceSettingsMeetingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SpaceSettingsMeetingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentImpl implements SpaceSettingsMeetingFragmentSubcomponent {
      private SpaceSettingsMeetingFragmentSubcomponentImpl(SpaceSettingsMeetingFragment fragment) {
      }

      @Override
      public void inject(SpaceSettingsMeetingFragment fragment) {
        injectSpaceSettingsMeetingFragment(fragment);
      }

      private SpaceSettingsMeetingFragment injectSpaceSettingsMeetingFragment(
          SpaceSettingsMeetingFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsMeetingFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentFactory implements SpaceSettingsSecurityFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsSecurityFragmentSubcomponent create(SpaceSettingsSecurityFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SpaceSettingsSecurityFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentImpl implements SpaceSettingsSecurityFragmentSubcomponent {
      private SpaceSettingsSecurityFragmentSubcomponentImpl(SpaceSettingsSecurityFragment fragment) {
      }

      @Override
      public void inject(SpaceSettingsSecurityFragment fragment) {
        injectSpaceSettingsSecurityFragment(fragment);
      }

      private SpaceSettingsSecurityFragment injectSpaceSettingsSecurityFragment(
          SpaceSettingsSecurityFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsSecurityFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }
  }

  private final class StartingActivitySubcomponentFactory implements StartingActivitySubcomponent.Factory {
    @Override
    public StartingActivitySubcomponent create(StartingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new StartingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class StartingActivitySubcomponentImpl implements StartingActivitySubcomponent {
    private StartingActivitySubcomponentImpl(StartingActivity activity) {
    }

    @Override
    public void inject(StartingActivity activity) {
      injectStartingActivity(activity);
    }

    private StartingActivity injectStartingActivity(StartingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      // A new server spec per StartingActivity instance. It is not shared with ScrOAuth or
      // JoinMeetingActivity.
      AbstractSignInActivity_MembersInjector.injectServer(instance, spacesOAuth2ServerSpec());
      // Same singleton ViewModelFactory that ScrMain receives.
      StartingActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class TellAFriendActivitySubcomponentFactory implements TellAFriendActivitySubcomponent.Factory {
    @Override
    public TellAFriendActivitySubcomponent create(TellAFriendActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TellAFriendActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class TellAFriendActivitySubcomponentImpl implements TellAFriendActivitySubcomponent {
    private TellAFriendActivitySubcomponentImpl(TellAFriendActivity activity) {
    }

    @Override
    public void inject(TellAFriendActivity activity) {
      injectTellAFriendActivity(activity);
    }

    private TellAFriendActivity injectTellAFriendActivity(TellAFriendActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      TellAFriendActivity_MembersInjector.injectLoganAPI(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class UserSettingsActivitySubcomponentFactory implements UserSettingsActivitySubcomponent.Factory {
    @Override
    public UserSettingsActivitySubcomponent create(UserSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UserSettingsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class UserSettingsActivitySubcomponentImpl implements UserSettingsActivitySubcomponent {
    private UserSettingsActivitySubcomponentImpl(UserSettingsActivity activity) {
    }

    @Override
    public void inject(UserSettingsActivity activity) {
      injectUserSettingsActivity(activity);
    }

    /**
     * UserSettingsActivity receives the same PushNotificationManagerImpl singleton twice: once in
     * the UC Logan base field and once in its own field.
     */
    private UserSettingsActivity injectUserSettingsActivity(UserSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      UCActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      UCActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectConnectivityLiveData(instance, DaggerApplicationComponent.this.connectivityLiveData());
      UCLoganActivity_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.audioDeviceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      UCLoganActivity_MembersInjector.injectPushNotificationManager(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      // Same singleton detector that ScrMain and PushNotificationManagerImpl hold.
      UserSettingsActivity_MembersInjector.injectEquinox(instance, DaggerApplicationComponent.this.equinoxPackageDetectorImplProvider.get());
      UserSettingsActivity_MembersInjector.injectPushNotificationManager(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      return instance;
    }
  }

  private final class ConferenceServiceSubcomponentFactory implements ConferenceServiceSubcomponent.Factory {
    @Override
    public ConferenceServiceSubcomponent create(ConferenceService service) {
      Preconditions.checkNotNull(service);
      return new ConferenceServiceSubcomponentImpl(service);
    }
  }

  /**
   * A service gets no dispatching injector. Only its own two fields are set.
   */
  private final class ConferenceServiceSubcomponentImpl implements ConferenceServiceSubcomponent {
    private ConferenceServiceSubcomponentImpl(ConferenceService service) {
    }

    @Override
    public void inject(ConferenceService service) {
      injectConferenceService(service);
    }

    private ConferenceService injectConferenceService(ConferenceService instance) {
      // Same singleton audio device manager that the activities use.
      ConferenceService_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.audioDeviceManagerImplProvider.get());
      // Fetched from the module on each injection. There is no provider field for the wifi
      // manager.
      ConferenceService_MembersInjector.injectWifiManager(instance, AndroidManagersModule_ProvideWifiManagerFactory.provideWifiManager(DaggerApplicationComponent.this.androidManagersModule));
      return instance;
    }
  }

  private final class ScrOAuthSubcomponentFactory implements ScrOAuthSubcomponent.Factory {
    @Override
    public ScrOAuthSubcomponent create(ScrOAuth auth) {
      Preconditions.checkNotNull(auth);
      return new ScrOAuthSubcomponentImpl(auth);
    }
  }

  /**
   * Has no child bindings, so it uses the application-level injector.
   */
  private final class ScrOAuthSubcomponentImpl implements ScrOAuthSubcomponent {
    private ScrOAuthSubcomponentImpl(ScrOAuth auth) {
    }

    @Override
    public void inject(ScrOAuth auth) {
      injectScrOAuth(auth);
    }

    private ScrOAuth injectScrOAuth(ScrOAuth instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ScrOAuth_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      // A new server spec for each ScrOAuth instance, each with its own lazily built
      // AuthorizationService.
      ScrOAuth_MembersInjector.injectServer(instance, spacesOAuth2ServerSpec());
      return instance;
    }
  }

  private final class FirebaseMessageReceivingServiceSubcomponentFactory implements FirebaseMessageReceivingServiceSubcomponent.Factory {
    @Override
    public FirebaseMessageReceivingServiceSubcomponent create(
        FirebaseMessageReceivingService service) {
      Preconditions.checkNotNull(service);
      return new FirebaseMessageReceivingServiceSubcomponentImpl(service);
    }
  }

  /**
   * Sets only the push notification processor. The service receives no dispatching injector.
   */
  private final class FirebaseMessageReceivingServiceSubcomponentImpl implements FirebaseMessageReceivingServiceSubcomponent {
    private FirebaseMessageReceivingServiceSubcomponentImpl(FirebaseMessageReceivingService service) {
    }

    @Override
    public void inject(FirebaseMessageReceivingService service) {
      injectFirebaseMessageReceivingService(service);
    }

    private FirebaseMessageReceivingService injectFirebaseMessageReceivingService(
        FirebaseMessageReceivingService instance) {
      // The singleton processor. Every service instance shares it, together with its tracker, user
      // manager and raiser.
      FirebaseMessageReceivingService_MembersInjector.injectPushNotificationProcessor(instance, DaggerApplicationComponent.this.pushNotificationProcessorImplProvider.get());
      return instance;
    }
  }
}
