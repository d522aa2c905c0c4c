/*
 * Callback for fetching a space. Only onSpaceFetched must be implemented, so a lambda gets the
 * default no-op onError and drops failures silently.
 */
package io.zang.spaces.api;

import com.jaltatia.spaces.api.Space;
import com.jaltatia.spaces.api.SpacesApiErrorCode;

@FunctionalInterface
public interface LoganAPIGetSpaceListener {

    void onSpaceFetched(Space space);

    default void onError(String resourceId, SpacesApiErrorCode errorCode) {
    }
}
