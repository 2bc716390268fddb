package app.qrcode

/** A QR code of [size] pixels that leads a phone to the program [programId]. */
data class QrRequest(val programId: String, val size: Int)
