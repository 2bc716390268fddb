package app.qrcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.ApiService
import kotlinx.coroutines.CancellationException

/** QR codes drawn by the back end [api]. */
class QrCodeRepository(private val api: ApiService) {
    /** The decoded picture, or the failure of the call or of decoding. */
    suspend fun loadQrCode(request: QrRequest): Result<Bitmap> = try {
        val png = api.fetchQrCode(request)
        Result.success(BitmapFactory.decodeByteArray(png, 0, png.size) ?: error("The QR code is not a picture"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
