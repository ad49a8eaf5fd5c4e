/*
 * Queries subscription product details and appends only the first returned entry to the activity's
 * mSkuDetails list; a null or empty result is instead passed to logEvent as emptySubscription.
 */
package com.jalbebex.voicenotes.ui.create

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import timber.log.Timber

/**
 * Query the subscription type products and add to mSkuDetails
 * @param querySkuDetailsSubs == the builder of querySkuDetail
 */
suspend fun AddNoteActivity.querySkuDetailsSubscription(querySkuDetailsSubs: SkuDetailsParams.Builder) {
    val skuDetails = billingClient.querySkuDetails(querySkuDetailsSubs.build())
    // isNullOrEmpty covers both null and empty, so the !! calls below run only on a non-empty
    // list.
    if (skuDetails.skuDetailsList.isNullOrEmpty()) {
        Timber.d("skuDetail Result  skuDetailList is empty")
        logEvent("emptySubscription", AddNoteActivity::class.java.simpleName)
    } else {
        Timber.d("skuDetail Result = %s", skuDetails.skuDetailsList!![0].price)
        // Only index 0 is kept, so if two subscriptions come back the second is dropped.
        mSkuDetails.add(skuDetails.skuDetailsList!![0])
    }
}
