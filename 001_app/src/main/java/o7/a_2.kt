package o7

/** The messages the upload-worker scheduling logs. */
object a_2 {
    @JvmField
    val f: () -> String = { "UploadWorker was scheduled." }

    @JvmField
    val g: () -> String = { "Error while trying to setup the UploadWorker" }
}
