package com.lanvefen

import android.content.Context
import app.core.BitmapDecodeOptions
import app.core.BitmapFormat
import app.core.CallbackWrapper
import app.core.FrameDecodeOptions
import app.core.ImageLoaderBuilder
import app.core.ImageRequest
import app.core.MemoryBudget
import app.core.MemoryBudgetBuilder
import app.core.PlaybackCallbacks
import app.core.SizedBitmapPool
import app.core.SizedMemoryCache

/**
 * GlideModule — tối ưu bộ nhớ của Glide.
 *
 *  ✅ Chỉnh pixel thang bậc (tiết chế RGB_565)
 *  ✅ Memory cache và bitmap pool theo 1.5 màn hình
 */
class UnitVGlideModule : PlaybackCallbacks() {

    override fun onAttach(context: Context, builder: ImageLoaderBuilder) {
        val requestOptions = ImageRequest()
            .set(BitmapDecodeOptions.FORMAT, BitmapFormat.PREFER_RGB_565)
            .set(FrameDecodeOptions.FORMAT, BitmapFormat.PREFER_RGB_565) as ImageRequest

        builder.defaultOptions = CallbackWrapper(requestOptions, 15)

        val calculator = MemoryBudget(MemoryBudgetBuilder(context).also {
            it.bitmapPoolScreens = 1.5f
            it.memoryCacheScreens = 1.5f
        })
        builder.memoryCache = SizedMemoryCache(calculator.memoryCacheSize)
        builder.bitmapPool = SizedBitmapPool(calculator.bitmapPoolSize)
    }
}
