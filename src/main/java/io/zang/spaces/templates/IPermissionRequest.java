package io.zang.spaces.templates;

/**
 * Callback receiving the granted or denied outcome for one named permission.
 */
public interface IPermissionRequest
{
    public void onRequestPermissionResult(String perm, boolean isGranted);
}
