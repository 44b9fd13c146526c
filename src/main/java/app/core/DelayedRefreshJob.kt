/*
 * Waits ten seconds, then hands the given manager, source name and both URLs to IptvSyncManager's
 * silent refresh-all call.
 */
package app.core

import kotlinx.coroutines.delay

suspend fun DelayedRefreshJob(repository: IptvSyncManager, sourceName: String, sportsUrl: String, imgCanalUrl: String) {
    delay(10000L)
    IptvSyncManager.refreshAllSilentlySuspend(repository, sourceName, sportsUrl, imgCanalUrl)
}
