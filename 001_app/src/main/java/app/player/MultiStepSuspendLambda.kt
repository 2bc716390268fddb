package app.player

import app.model.ChannelStatus

// Keeps the current config and ignores the incoming status.
object MultiStepSuspendLambda : suspend (ChannelConfig, ChannelStatus) -> ChannelConfig {
    /**
     * Returns the same instance, so callers see no config change.
     */
    override suspend fun invoke(p1: ChannelConfig, p2: ChannelStatus): ChannelConfig {
        return p1
    }
}
