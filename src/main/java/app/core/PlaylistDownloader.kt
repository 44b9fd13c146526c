/*
 * Runs a full content sync for an account, reporting each step into a progress bar and status
 * text. Every UI change goes through the fragment's activity via runOnUiThread and is skipped when
 * that activity is null. On success the dialog is dismissed with a toast, and any exception is
 * passed to DispatchTask instead.
 */
package app.core

import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lanvefen.UnitVApp

suspend fun downloadPlaylist(
    url: String,
    username: String,
    password: String,
    activityHolder: ProfileFragment,
    progressBar: ProgressBar,
    statusView: TextView,
    errorHandler: AlertDialog
) {
    try {
        UnitVApp.instance
        val syncManager = ServiceLocator.get().syncManager
        val progressCallback = object : BinaryFunction {
            override fun apply(progress: Any?, total: Any?): Any {
                // The step number is 1-based, so progress 4 of 6 gives "Atualizando canais (4/6)".
                // A step outside 1..6 falls back to "conteúdo".
                val phase = "Atualizando ${SYNC_PHASES.getOrElse((progress as Int) - 1) { "conteúdo" }} ($progress/$total)"
                activityHolder.activity?.runOnUiThread {
                    statusView.text = phase
                    progressBar.progress = progress
                }
                return Unit
            }
        }
        syncManager.syncOnIoSuspend(url, username, password, progressCallback)
        // The dialog cannot be cancelled, so it is closed here once everything is loaded.
        activityHolder.activity?.runOnUiThread {
            errorHandler.dismiss()
            Toast.makeText(activityHolder.activity, "Programação atualizada!", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        activityHolder.activity?.runOnUiThread {
            DispatchTask(errorHandler, activityHolder, e, 24).run()
        }
    }
}

/** What each of the sync's six steps loads, in IptvSyncManager.refreshAllSuspend's order. */
private val SYNC_PHASES = listOf("categorias de canais", "categorias de filmes", "categorias de séries",
    "canais", "filmes", "séries")
