/*
 * Downloads an update APK over HTTP into the app's cache and reports percent progress on the main
 * thread. Once the file is complete, it passes the file to ApkInstallManager on the main thread.
 * Any exception along the way, including a non-200 response, goes to one catch block, which shows
 * Dialog2's update error alert with the isMandatory flag.
 */
package app.core

import android.widget.ProgressBar
import android.widget.TextView
import com.lanvefen.MobileSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class UpdateDownloader(
    private val downloadUrl: String,
    private val activity: MobileSplashActivity,
    private val progressBar: ProgressBar,
    private val progressText: TextView,
    private val scope: Dialog2,
    private val isMandatory: Boolean
) {
    suspend fun download() {
        try {
            val url = URL(downloadUrl)
            // Both timeouts are 15000 ms. A slow connect or a stalled read throws, and the outer
            // catch turns that into the error alert.
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                // Thrown on purpose so that a bad status code takes the same alert path as a
                // network failure.
                throw Exception("Código de resposta do servidor: ${connection.responseCode}")
            }

            val fileLength = connection.contentLength
            // The external cache is used when available, with the internal cache as fallback. The
            // file name is fixed, so each download overwrites the previous one.
            val outputFile = File(activity.externalCacheDir ?: activity.cacheDir, "update.apk")
            if (outputFile.exists()) outputFile.delete()

            val inputStream = connection.inputStream
            val outputStream = FileOutputStream(outputFile)
            try {
                val data = ByteArray(4096)
                var total: Long = 0
                var count: Int
                // read returns -1 at end of stream. The apply block stores each chunk length in
                // count before the comparison.
                while (inputStream.read(data).apply { count = this } != -1) {
                    total += count.toLong()
                    outputStream.write(data, 0, count)
                    // contentLength is -1 when the server sends no length. In that case the file
                    // is still written, but the bar is never updated.
                    if (fileLength > 0) {
                        // Integer percent computed in Long so total*100 cannot overflow. For
                        // example, 2048 bytes of 8192 gives 204800/8192 = 25.
                        val progress = (total * 100 / fileLength).toInt()
                        // Views may only be touched on the main thread, so each 4096-byte chunk
                        // switches there to update the bar and label.
                        withContext(Dispatchers.Main) {
                            progressBar.setProgress(progress)
                            progressText.text = "$progress%"
                        }
                    }
                }

                outputStream.flush()
            } finally {
                // Runs on success and on failure, so the stream and connection are released before
                // the catch shows its alert.
                outputStream.close()
                inputStream.close()
                connection.disconnect()
            }

            // Download finished: hand the APK over to the installer on the main thread
            withContext(Dispatchers.Main) {
                val installManager = com.lanvefen.core.apk.ApkInstallManager()
                // If installing fails, the unknown-sources alert is shown with an empty callback.
                installManager.schedule(
                    context = scope,
                    activity = activity,
                    apkFile = outputFile,
                    onInstallError = {
                        com.lanvefen.util.PlayerUtils.showUnknownSourcesAlert(activity, { })
                    }
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Dialog2.showUpdateErrorAlert(scope, activity, e, isMandatory)
            }
        }
    }
}
