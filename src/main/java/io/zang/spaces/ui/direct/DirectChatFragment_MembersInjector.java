/*
 * Fills in the injected members of DirectChatFragment: injectMembers first gives the fragment a
 * DispatchingAndroidInjector through DaggerFragment_MembersInjector, then sets its api field. Both
 * providers are queried on every injectMembers call, so each injection gets whatever instances the
 * providers return at that moment.
 */
package io.zang.spaces.ui.direct;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class DirectChatFragment_MembersInjector implements MembersInjector<DirectChatFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<LoganAPI> apiProvider;

    public DirectChatFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> provider, Provider<LoganAPI> provider2) {
        this.androidInjectorProvider = provider;
        this.apiProvider = provider2;
    }

    public static MembersInjector<DirectChatFragment> create(Provider<DispatchingAndroidInjector<Object>> provider, Provider<LoganAPI> provider2) {
        return new DirectChatFragment_MembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(DirectChatFragment directChatFragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(directChatFragment, this.androidInjectorProvider.get());
        injectApi(directChatFragment, this.apiProvider.get());
    }

    public static void injectApi(DirectChatFragment directChatFragment, LoganAPI loganAPI) {
        // Writes the protected api field directly, which works because this class is in the
        // fragment's package.
        directChatFragment.api = loganAPI;
    }
}
