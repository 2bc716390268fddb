package net.melsatia

import config.ConfigHolder
import settings.DefaultConfig

/** The config service's side of the SDK: the configuration it last sent. */
object ConfigService {
    val config: ConfigHolder? get() = DefaultConfig.holder
}
