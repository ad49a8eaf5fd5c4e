package com.jalbebex.voicenotes.ui.create

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails

/**
 * Query the iap type products and add to mSkuDetails
 * @param querySkuDetailsIap == the builder of querySkuDetail
 */
suspend fun AddNoteActivity.querySkuDetailsIap(querySkuDetailsIap: SkuDetailsParams.Builder) {
    val skuDetails = billingClient.querySkuDetails(querySkuDetailsIap.build())
    // A null or empty result adds nothing and is only logged.
    if (skuDetails.skuDetailsList.isNullOrEmpty()) {
        logEvent("emptyIAP", AddNoteActivity::class.java.simpleName)
    } else {
        // Only the first product is kept; any others are dropped.
        mSkuDetails.add(skuDetails.skuDetailsList!![0])
    }
}
