/*
 * Fetches SKU details for the caller-built params and appends the first result to the activity's
 * mSkuDetails, or logs emptyIAP if none come back.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails

suspend fun NoteDetailActivity.querySkuDetailsIap(builder: SkuDetailsParams.Builder) {
    val skuDetailsParams = builder.build()
    val skuDetailsResult = billingClient.querySkuDetails(
        skuDetailsParams
    )
    if (skuDetailsResult.skuDetailsList.isNullOrEmpty()) {
        logEvent("emptyIAP", NoteDetailActivity::class.java.simpleName)
    } else {
        // Only index 0 is kept; the check above excludes null here.
        val findLifetime = skuDetailsResult.skuDetailsList!![0]
        mSkuDetails.add(findLifetime)
    }
}
