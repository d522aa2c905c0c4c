/*
 * Declares one callback reporting whether a view expects the given message to be read.
 */
package io.zang.spaces.interfaces;

import io.zang.spaces.api.LoganMessage;

public interface IMessageHistoryView
{
    public boolean messageHistoryViewExpectRead(LoganMessage msg);
}
