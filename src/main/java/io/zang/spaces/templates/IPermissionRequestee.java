package io.zang.spaces.templates;

/**
 * Receives a need for a named permission along with the object asking for it.
 */
public interface IPermissionRequestee
{
    public void onNeedPermission(String perm, Object caller);
}
