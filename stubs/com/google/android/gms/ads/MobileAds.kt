// Stand-in for the Google Mobile Ads API (play-services-ads >= 20), which no registry serves and
// which must not reach the ad servers here. A plain stand-in with only the members the app calls:
// nothing is requested from any network, and every load answers "no fill".
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class InitializationStatus internal constructor()

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

object MobileAds {
    /**
     * The listener runs at once on the calling thread, whereas the real SDK calls it when
     * initialization finishes.
     */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(InitializationStatus())

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Anchored adaptive banner: 15 % of the screen height, kept within 50..90 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val heightDp = context.resources.configuration.screenHeightDp
            return AdSize(width, (heightDp * 15 / 100).coerceIn(50, 90))
        }
    }
}

/** An empty view: no ad is ever loaded into it. It takes the ad size given, none before. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val size = adSize
        setMeasuredDimension(((size?.width ?: 0) * density).toInt(), ((size?.height ?: 0) * density).toInt())
    }

    /**
     * Does nothing, unlike the real AdView, which requests an ad.
     */
    fun loadAd(request: AdRequest) {}
    fun resume() {}
    fun pause() {}
    fun destroy() {}
}
