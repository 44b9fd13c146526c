package app.core

import android.widget.ProgressBar
import android.widget.TextView
import com.lanvefen.UnitVApp

suspend fun downloadPlaylist(
    url: String,
    username: String,
    password: String,
    activityHolder: ProfileFragment,
    progressBar: ProgressBar,
    statusView: TextView,
    errorHandler: AlertDialog2
) {
    try {
        UnitVApp.instance
        val syncManager = ServiceLocator.get().syncManager
        val progressCallback = object : SyncManager.ProgressUpdate {
            override fun onProgressUpdated(phase: String, progress: Int, total: Int) {
                // If the fragment has detached, activity is null and progress updates are dropped.
                activityHolder.activity?.runOnUiThread {
                    statusView.text = phase
                    progressBar.progress = progress
                }
            }
        }
        syncManager.runOnIoSuspend(url, username, password, progressCallback)
    } catch (e: Exception) {
        // Failures are shown on the UI thread; with no activity attached the error is dropped.
        activityHolder.activity?.runOnUiThread {
            errorHandler.showError(e.message, e)
        }
    }
}
