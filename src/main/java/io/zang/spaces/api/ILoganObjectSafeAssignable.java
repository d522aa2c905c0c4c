/*
 * Declares one package-private hook, safeAssignKeepMissed, that accepts any object.
 */
package io.zang.spaces.api;

interface ILoganObjectSafeAssignable
{
	void safeAssignKeepMissed(Object obj);
}
