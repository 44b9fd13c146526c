package com.lanvefen.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object PlayerUtils {

    /**
     * Tells the user that installs from this app must be allowed, and offers the system screen
     * where that is done. onClosed runs when the alert goes away without opening that screen.
     */
    @JvmStatic
    fun showUnknownSourcesAlert(activity: Activity, onClosed: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("Instalação bloqueada")
            .setMessage("Permita a instalação de aplicativos de fontes desconhecidas para este app e tente novamente.")
            .setCancelable(false)
            .setPositiveButton("Configurações") { dialog, _ ->
                dialog.dismiss()
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName))
                } else {
                    Intent(Settings.ACTION_SECURITY_SETTINGS)
                }
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    onClosed()
                }
            }
            .setNegativeButton("Cancelar") { dialog, _ ->
                dialog.dismiss()
                onClosed()
            }
            .show()
    }
}
