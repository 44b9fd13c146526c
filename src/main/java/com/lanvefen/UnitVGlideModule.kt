package com.lanvefen

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.Downsampler as BitmapDecodeOptions
import com.bumptech.glide.load.DecodeFormat as BitmapFormat
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.load.resource.gif.GifOptions as FrameDecodeOptions
import com.bumptech.glide.GlideBuilder as ImageLoaderBuilder
import com.bumptech.glide.request.RequestOptions as ImageRequest
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator as MemoryBudget
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator.Builder as MemoryBudgetBuilder
import com.bumptech.glide.module.AppGlideModule as PlaybackCallbacks
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool as SizedBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache as SizedMemoryCache

/**
 * GlideModule — tối ưu bộ nhớ của Glide.
 *
 *  ✅ Chỉnh pixel thang bậc (tiết chế RGB_565)
 *  ✅ Memory cache và bitmap pool theo 1.5 màn hình
 */
class UnitVGlideModule : PlaybackCallbacks(), GlideModule {

    override fun applyOptions(context: Context, builder: ImageLoaderBuilder) {
        val requestOptions = ImageRequest()
            .set(BitmapDecodeOptions.DECODE_FORMAT, BitmapFormat.PREFER_RGB_565)
            .set(FrameDecodeOptions.DECODE_FORMAT, BitmapFormat.PREFER_RGB_565) as ImageRequest

        builder.setDefaultRequestOptions(requestOptions)

        val calculator: MemoryBudget = MemoryBudgetBuilder(context).also {
            it.setBitmapPoolScreens(1.5f)
            it.setMemoryCacheScreens(1.5f)
        }.build()
        builder.setMemoryCache(SizedMemoryCache(calculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(SizedBitmapPool(calculator.bitmapPoolSize.toLong()))
    }
}
