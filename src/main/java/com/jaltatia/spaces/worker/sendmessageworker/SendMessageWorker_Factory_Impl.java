/*
 * Adapts SendMessageWorker_Factory to the SendMessageWorker.Factory interface so callers can
 * request workers through that interface.
 */
package com.jaltatia.spaces.worker.sendmessageworker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SendMessageWorker_Factory_Impl implements SendMessageWorker.Factory {
  private final SendMessageWorker_Factory delegateFactory;

  SendMessageWorker_Factory_Impl(SendMessageWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SendMessageWorker create(Context appContext, WorkerParameters workerParams,
      AttachmentsUploader attachmentsUploader, MessageSender messageSender) {
    // The interface passes attachmentsUploader before messageSender, but the delegate expects them
    // the other way round. The arguments are swapped here to match.
    return delegateFactory.get(appContext, workerParams, messageSender, attachmentsUploader);
  }

  public static Provider<SendMessageWorker.Factory> create(
      SendMessageWorker_Factory delegateFactory) {
    // Wraps a single adapter in an InstanceFactory, so every get() on the returned Provider yields
    // that same adapter object.
    return InstanceFactory.create(new SendMessageWorker_Factory_Impl(delegateFactory));
  }
}
