package app.core

import android.content.SharedPreferences

/**
 * Edits these preferences in [action] and saves them: asynchronously with apply(), or at once with
 * commit() when [commit] is set.
 */
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}
