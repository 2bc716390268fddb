package app.utils

/** The messages the upload-worker scheduling logs. */
object UploadWorkerMessages {
    @JvmField
    val scheduled: () -> String = { "UploadWorker was scheduled." }

    @JvmField
    val scheduleFailed: () -> String = { "Error while trying to setup the UploadWorker" }
}
