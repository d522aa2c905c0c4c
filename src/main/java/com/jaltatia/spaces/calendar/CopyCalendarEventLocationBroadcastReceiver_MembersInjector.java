/*
 * Sets the clipboard manager field of a CopyCalendarEventLocationBroadcastReceiver. injectMembers
 * asks the stored provider for a value and assigns it directly to the receiver's field.
 * injectClipBoardManager performs the same single write without a provider.
 */
package com.jaltatia.spaces.calendar;

import android.content.ClipboardManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CopyCalendarEventLocationBroadcastReceiver_MembersInjector implements MembersInjector<CopyCalendarEventLocationBroadcastReceiver> {
  private final Provider<ClipboardManager> clipBoardManagerProvider;

  public CopyCalendarEventLocationBroadcastReceiver_MembersInjector(Provider<ClipboardManager> clipBoardManagerProvider) {
    this.clipBoardManagerProvider = clipBoardManagerProvider;
  }

  public static MembersInjector<CopyCalendarEventLocationBroadcastReceiver> create(Provider<ClipboardManager> clipBoardManagerProvider) {
    return new CopyCalendarEventLocationBroadcastReceiver_MembersInjector(clipBoardManagerProvider);
  }

  @Override
  public void injectMembers(CopyCalendarEventLocationBroadcastReceiver instance) {
    // Nothing is cached in this class, so each injection asks the provider again.
    injectClipBoardManager(instance, clipBoardManagerProvider.get());
  }

  public static void injectClipBoardManager(CopyCalendarEventLocationBroadcastReceiver instance, ClipboardManager clipBoardManager) {
    instance.clipBoardManager = clipBoardManager;
  }
}
