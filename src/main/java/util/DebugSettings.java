/*
 * Holds a compile-time debug switch; the private constructor blocks instantiation.
 */
package util;

public final class DebugSettings {

    public static final boolean NET_SECURITY_IGNORE_CERTS = false;

    private DebugSettings() {
    }

}
