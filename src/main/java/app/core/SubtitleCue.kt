package app.core

import android.graphics.Bitmap
import android.text.Layout
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming

/** Where a subtitle parser hands each batch of timed cues. */
typealias CueSink = Consumer<CuesWithTiming>

/**
 * Builds a media3 [Cue] from every field, in the order of its full (private) constructor; files that
 * import Cue as SubtitleCue call this as if it were that constructor. The text size only counts
 * when textSizeType is set, and the window colour only when windowColorSet is true.
 */
fun SubtitleCue(
    text: CharSequence?,
    textAlignment: Layout.Alignment?,
    multiRowAlignment: Layout.Alignment?,
    bitmap: Bitmap?,
    line: Float,
    lineType: Int,
    lineAnchor: Int,
    position: Float,
    positionAnchor: Int,
    textSizeType: Int,
    textSize: Float,
    size: Float,
    bitmapHeight: Float,
    windowColorSet: Boolean,
    windowColor: Int,
    verticalType: Int,
    shearDegrees: Float
): Cue {
    val builder = Cue.Builder()
        .setTextAlignment(textAlignment)
        .setMultiRowAlignment(multiRowAlignment)
        .setLine(line, lineType)
        .setLineAnchor(lineAnchor)
        .setPosition(position)
        .setPositionAnchor(positionAnchor)
        .setTextSize(textSize, textSizeType)
        .setSize(size)
        .setBitmapHeight(bitmapHeight)
        .setVerticalType(verticalType)
        .setShearDegrees(shearDegrees)
    if (text != null) {
        builder.setText(text)
    }
    if (bitmap != null) {
        builder.setBitmap(bitmap)
    }
    if (windowColorSet) {
        builder.setWindowColor(windowColor)
    }
    return builder.build()
}
