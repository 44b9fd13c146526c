/*
 * Holds one scheduled program: its channel stream id, channel name, title and start and stop
 * timestamps.
 */
package com.lanvefen

data class ScheduledProgram(
    val channelStreamId: Int,
    val channelName: String,
    val programTitle: String,
    val startTimestamp: Long,
    val stopTimestamp: Long
)
