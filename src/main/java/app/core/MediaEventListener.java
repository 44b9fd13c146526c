/*
 * Declares the callbacks through which a media source reports each period's loads and format
 * changes. Every callback names the window index and the period id. Load callbacks add a LoadInfo,
 * and a failed load also carries the IOException and the wasCanceled flag.
 */
package app.core;

import androidx.media3.exoplayer.source.MediaSource;
import java.io.IOException;

/**
 * Receives the load and format events of a media source's periods.
 */
public interface MediaEventListener {
    void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId periodId, LoadData loadData);

    void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadError(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId periodId, LoadData loadData);
}
