/*
 * Fetches a QR bitmap for the request, first setting qrCodeImage to loading and then to loaded
 * with the bitmap, or to failed after logging the error.
 */
package app.player

import android.util.Log
import app.qrcode.QrRequest

suspend fun LoadQrCodeCoroutine(viewModel: PlayerViewModel, qrRequest: QrRequest) {
    viewModel.qrCodeImage.value = QrCodeLoading
    viewModel.qrCodeRepository.loadQrCode(qrRequest)
        .onSuccess { bitmap ->
            viewModel.qrCodeImage.value = QrCodeLoaded(bitmap)
        }.onFailure { e ->
            Log.e("PlayerViewModel", "Failed to load QR code", e)
            viewModel.qrCodeImage.value = QrCodeFailed
        }
}
