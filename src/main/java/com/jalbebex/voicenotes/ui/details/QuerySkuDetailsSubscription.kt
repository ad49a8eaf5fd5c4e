/*
 * Fetches SKU details for the caller-built params and appends the first result to mSkuDetails, the
 * same list the IAP query fills, or logs emptySubscription if none come back.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails

suspend fun NoteDetailActivity.querySkuDetailsSubscription(builder: SkuDetailsParams.Builder) {
    val skuDetailsParams = builder.build()
    val skuDetailsResult = billingClient.querySkuDetails(
        skuDetailsParams
    )
    if (skuDetailsResult.skuDetailsList.isNullOrEmpty()) {
        logEvent("emptySubscription", NoteDetailActivity::class.java.simpleName)
    } else {
        // Any entries after index 0 are ignored.
        val findLifetime = skuDetailsResult.skuDetailsList!![0]
        mSkuDetails.add(findLifetime)
    }
}
