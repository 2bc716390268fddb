package config

/** The sync SDK's configuration. */
class ConfigHolder
