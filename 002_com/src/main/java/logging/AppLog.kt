package logging

/** The sync SDK's log under the name DeviceNetworkInfo uses. */
typealias AppLog = Logger
