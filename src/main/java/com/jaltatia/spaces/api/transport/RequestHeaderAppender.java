package com.jaltatia.spaces.api.transport;

import util.UCHTTPRequest;

/**
 * Adds extra information to requests.
 */
@FunctionalInterface
public interface RequestHeaderAppender {
    /**
     * Works on the given request in place and returns nothing. Headers have to be set on the
     * object passed in.
     */
    void addHeaders(UCHTTPRequest request);
}
