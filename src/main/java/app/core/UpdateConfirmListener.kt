package app.core

import android.content.DialogInterface
import android.view.View
import com.lanvefen.MobileSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Update button of the update prompt: closes the prompt, shows the progress dialog and downloads
 * the APK off the main thread.
 */
class UpdateConfirmListener(
    private val dialog: DialogInterface,
    private val activity: MobileSplashActivity,
    private val downloadUrl: String,
    private val mandatory: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        val progress = Dialog2(activity)
        progress.show()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            UpdateDownloader(downloadUrl, activity, progress.progressBar, progress.progressText, progress, mandatory).download()
        }
    }
}
