/*
 * Builds SaveWhiteboardInSpaceWorker objects by combining two values known only at call time, a
 * Context and WorkerParameters, with a ConferenceManager, a CurrentUserManager and a WorkManager
 * drawn from stored providers. get takes the runtime pair and resolves the three providers on each
 * call before handing everything to newInstance.
 */
package com.jaltatia.spaces.model.attachment;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import javax.inject.Provider;

/**
 * This class does not implement Factory, because its get needs arguments;
 * SaveWhiteboardInSpaceWorker_Factory_Impl adapts it to the SaveWhiteboardInSpaceWorker.Factory
 * interface.
 */
public final class SaveWhiteboardInSpaceWorker_Factory {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  public SaveWhiteboardInSpaceWorker_Factory(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.workManagerProvider = workManagerProvider;
  }

  public SaveWhiteboardInSpaceWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, conferenceManagerProvider.get(), currentUserManagerProvider.get(), workManagerProvider.get());
  }

  public static SaveWhiteboardInSpaceWorker_Factory create(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    return new SaveWhiteboardInSpaceWorker_Factory(conferenceManagerProvider, currentUserManagerProvider, workManagerProvider);
  }

  /**
   * Argument order follows the worker's constructor: the two runtime values come first, then the
   * three provided dependencies.
   */
  public static SaveWhiteboardInSpaceWorker newInstance(Context appContext,
      WorkerParameters params, ConferenceManager conferenceManager,
      CurrentUserManager currentUserManager, WorkManager workManager) {
    return new SaveWhiteboardInSpaceWorker(appContext, params, conferenceManager, currentUserManager, workManager);
  }
}
