package settings

import config.ConfigHolder

/** The configuration in use, once one has been loaded. */
object DefaultConfig {
    @JvmField
    var holder: ConfigHolder? = null
}
