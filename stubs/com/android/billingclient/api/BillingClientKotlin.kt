// Stand-in for Play Billing KTX 4.x (com.android.billingclient:billing-ktx), which no registry serves
// in a version that matches billing 4.0.0. Only the suspend extensions and result classes the app
// calls; each hands on to the real BillingClient's asynchronous call and resumes with its answer.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { cont ->
        querySkuDetailsAsync(params) { result, list ->
            if (cont.isActive) cont.resume(SkuDetailsResult(result, list))
        }
    }

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { cont ->
        acknowledgePurchase(params) { result -> if (cont.isActive) cont.resume(result) }
    }

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    suspendCancellableCoroutine { cont ->
        queryPurchaseHistoryAsync(skuType) { result, list ->
            if (cont.isActive) cont.resume(PurchaseHistoryResult(result, list))
        }
    }
