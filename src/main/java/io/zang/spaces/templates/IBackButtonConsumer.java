package io.zang.spaces.templates;

/**
 * Lets an implementer report whether it consumed a back-button press.
 */
public interface IBackButtonConsumer
{
    public boolean handledBackButton();
}
