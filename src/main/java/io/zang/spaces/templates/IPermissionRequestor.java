package io.zang.spaces.templates;

/**
 * Lets an implementer be given the IPermissionRequestee it should ask for permissions.
 */
public interface IPermissionRequestor
{
    void setPermissionRequestee(IPermissionRequestee p);
}
