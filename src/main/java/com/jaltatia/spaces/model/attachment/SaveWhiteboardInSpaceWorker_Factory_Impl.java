/*
 * Implements SaveWhiteboardInSpaceWorker.Factory by forwarding each create(Context,
 * WorkerParameters) call to a SaveWhiteboardInSpaceWorker_Factory.
 */
package com.jaltatia.spaces.model.attachment;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SaveWhiteboardInSpaceWorker_Factory_Impl implements SaveWhiteboardInSpaceWorker.Factory {
  private final SaveWhiteboardInSpaceWorker_Factory delegateFactory;

  SaveWhiteboardInSpaceWorker_Factory_Impl(SaveWhiteboardInSpaceWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SaveWhiteboardInSpaceWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<SaveWhiteboardInSpaceWorker.Factory> create(
      SaveWhiteboardInSpaceWorker_Factory delegateFactory) {
    // The constructor is package-private, so this is how code elsewhere gets the adapter.
    // InstanceFactory wraps one instance, so every get on the returned Provider yields that same
    // adapter.
    return InstanceFactory.create(new SaveWhiteboardInSpaceWorker_Factory_Impl(delegateFactory));
  }
}
