package app.utils

/** The messages the upload-worker scheduling logs. */
object UploadWorkerMessages {
    @JvmField
    val f: () -> String = { "UploadWorker was scheduled." }

    @JvmField
    val g: () -> String = { "Error while trying to setup the UploadWorker" }
}
