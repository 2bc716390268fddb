package storage

/** kotlin-reflect's StorageManager under the app's name. */
typealias StorageProvider = kotlin.reflect.jvm.internal.impl.storage.StorageManager
