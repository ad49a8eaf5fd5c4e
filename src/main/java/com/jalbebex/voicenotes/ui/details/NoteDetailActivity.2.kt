package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Intent
import android.speech.RecognitionListener
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.querySkuDetails
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.Gson
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.SettingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener,
    FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding
    private var initialLayoutComplete = false
    lateinit var billingClient: BillingClient
    private var isSupportSubscription = false

    private lateinit var adView: AdView

    /**
     * This is the entry point of the purchase check: an auto-renewing subscription hides ads, and
     * otherwise the in-app purchase check follows.
     */
    private fun queryCurrentSubscriptionPurchases() {
        lifecycleScope.launch {
            val purchaseResult = withContext(Dispatchers.IO) {
                // The query runs on the IO dispatcher, and the result is handled back on the
                // lifecycle scope's dispatcher, where the ad views are changed.
                billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            }

            Timber.d("purchaseResult = %s", Gson().toJson(purchaseResult))
            if (!purchaseResult.purchasesList.isNullOrEmpty()) {
                Timber.d("purchaseResult auto renew = %s", purchaseResult.purchasesList!![0].isAutoRenewing)
            } else {
                Timber.d("subscription not returned")
            }

            // not support subscription or auto renew purchase not exist
            if (purchaseResult.purchasesList.isNullOrEmpty() || !purchaseResult.purchasesList!![0].isAutoRenewing) {
                queryInAppProduct()
                SettingManager.setIsSubscription(false)
            } else { // buy the subscription before
                Timber.d("user bought the VIP subscription before, can be active or in grace period")
                hideAds()
                SettingManager.setIsSubscription(true)
            }
        }
    }

    private fun queryInAppProduct() {
        lifecycleScope.launch {
            val purchaseResultHistory = withContext(Dispatchers.IO) {
                billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
            }

            Timber.d("purchaseResultHistory = %s", Gson().toJson(purchaseResultHistory))
            Timber.d("purchaseResultHistory.billingResult.responseCode = %s", purchaseResultHistory.billingResult.responseCode)

            // The history result above is only logged. This query is the one whose list decides
            // whether ads are shown.
            val purchaseResult = withContext(Dispatchers.IO) {
                billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            }
            Timber.d("purchaseResult = %s", Gson().toJson(purchaseResult))
            Timber.d("purchaseResultHistory.billingResult.responseCode = %s", purchaseResult.billingResult.responseCode)
            // Ads are shown only when no in-app purchase is returned and SettingManager does not
            // report a VIP user; either one alone hides them.
            if (purchaseResult.purchasesList.isNullOrEmpty() && !SettingManager.isVipUser()) {
                // fetch sku details
                querySkuDetails()
                showAds()
            } else { // purchased in app or VIP user
                hideAds()
            }
        }
    }

    private fun showAds() {
        binding.adViewContainer.show()
        binding.removeAds.show()
    }

    private fun hideAds() {
        binding.adViewContainer.hide()
        binding.removeAds.hide()
    }

    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("one_time")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // The query result is not kept here, and the launch returns at once, so this method does
        // not wait for it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(params.build())
            }
        }

        // The subscription product is queried only when isSupportSubscription is set. Both queries
        // run in their own coroutines, so their order is not fixed.
        if (isSupportSubscription) {
            val skuListSubs = ArrayList<String>()
            skuListSubs.add("one_month_new")
            val paramsSubs = SkuDetailsParams.newBuilder()
            paramsSubs.setSkusList(skuListSubs).setType(BillingClient.SkuType.SUBS)

            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    billingClient.querySkuDetails(paramsSubs.build())
                }
            }
        }
    }

    private fun initBillingClient() {
        // Pending purchases must be enabled before build, and purchase updates go to
        // purchaseUpdateListener.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
        }

    companion object {
        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            val context = transformationLayout.context
            // The transition needs an Activity context, so nothing starts when the layout's
            // context is not one.
            if (context is Activity) {
                val intent = Intent(context, NoteDetailActivity::class.java)
                // The note goes in under the "EXTRA_NOTE" key, and the receiving side must read it
                // with the same key.
                intent.putExtra("EXTRA_NOTE", note)
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }

    private fun initAndDisplayAds() {
        // The completion callback is left empty, so setup goes on without waiting for
        // initialization to finish.
        MobileAds.initialize(this) {}

        MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
            .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID")).build())

        // Create a new ad view.
        adView = AdView(this)
        // The ad view is added to the container before the container is laid out, so the banner
        // size can be set in loadBanner once layout has happened.
        binding.adViewContainer.addView(adView)

        // Load the banner once the container has been laid out.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            // The global layout listener fires on every layout pass and is never removed, so this
            // flag keeps the banner from loading more than once.
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                // load banner ad
                loadBanner()
            }
        }
    }

    private fun loadBanner() {
        adView.adUnitId = "YOUR_AD_UNIT_ID"
        adView.setAdSize(adSize)

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }
}
