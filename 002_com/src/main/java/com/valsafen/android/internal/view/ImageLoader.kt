/*
 * Downloads an image through the NetworkClient and shows it in an ImageView. load runs the request
 * on the IO dispatcher and decodes the body bytes into a BitmapDrawable. loadIntoImageView cancels
 * the previous job, launches load on a main-dispatcher scope and keeps the new job in activeJob
 * until it completes. Failures in launched jobs reach LoggingExceptionHandler, and the supervisor
 * job stops one failure from cancelling the scope. destroy cancels the scope itself, so later
 * launches on it do not run.
 */
package com.valsafen.android.internal.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.util.Logger
import java.io.ByteArrayInputStream
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageLoader(
    private val network: NetworkClient
) {

    internal class LoggingExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Logs only when the THEO_HTTP tag is enabled. Otherwise the exception is dropped without
         * output.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (Logger.isTagEnabled("THEO_HTTP")) {
                val message = "Something went wrong while downloading the poster: ${exception.message}"
                Log.e("THEO_HTTP", message, exception)
                Logger.dispatchLog(Log.ERROR, "THEO_HTTP", message)
            }
        }
    }
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
    private val superVisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + superVisorJob + exceptionHandler)
    private var activeJob: Job? = null

    private fun clearActiveJob(job: Job, cause: Throwable?) {
        // Clears the field only if the finishing job is still the current one. A cancelled older
        // job that completes late therefore cannot erase the reference to a newer job.
        if (activeJob == job) {
            activeJob = null
        }
    }

    fun cancel() {
        activeJob?.cancel()
    }

    fun destroy() {
        cancel()
        scope.cancel()
    }

    suspend fun load(url: String): Drawable = withContext(Dispatchers.IO) {
        val request = network.createInterceptableRequest(
            method = "GET",
            url = URL(url),
            headers = mutableMapOf(),
            type = RequestMediaType.IMAGE
        )
        val response = request.open()
        val bytes = response.getBody()
        BitmapDrawable(null, ByteArrayInputStream(bytes))
    }

    fun loadIntoImageView(url: String, view: ImageView) {
        activeJob?.cancel()
        val job = scope.launch {
            val drawable = load(url)
            // Checks for cancellation after load returns, so a job superseded while downloading
            // does not overwrite the view with its image.
            ensureActive()
            view.setImageDrawable(drawable)
        }
        activeJob = job
        // Runs on normal completion, failure or cancellation alike, so activeJob is reset in each
        // case.
        job.invokeOnCompletion {
            clearActiveJob(job, it)
        }
    }

}
