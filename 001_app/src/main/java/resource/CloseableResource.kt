package resource

/** java.io.Closeable under the app's name. */
typealias CloseableResource = java.io.Closeable
