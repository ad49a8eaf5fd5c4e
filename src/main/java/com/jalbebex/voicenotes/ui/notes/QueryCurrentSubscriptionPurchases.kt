/*
 * Synchronously queries the billing client's subscription purchases and stores in SettingManager
 * whether an auto-renewing one exists. An unacknowledged match is acknowledged in a coroutine on
 * the activity's lifecycle scope, so the flag is saved without waiting for that acknowledgement.
 */
package com.jalbebex.voicenotes.ui.notes

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.utilities.SettingManager
import kotlinx.coroutines.launch
import timber.log.Timber

fun NotesListActivity.queryCurrentSubscriptionPurchases() {
    val purchaseResult: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)

    // A null or empty list counts as no subscription.
    if (purchaseResult.purchasesList.isNullOrEmpty()) {
        Timber.d("purchaseResult null or empty")
        SettingManager.setIsSubscription(false)
    } else {
        val purchasesList = purchaseResult.purchasesList
        var isSubscription = false

        Timber.d("purchasesList = %s", Injection.provideGson().toJson(purchaseResult.purchasesList!!))
        Timber.d("purchasesListSize = %d", purchasesList!!.size)

        // Only the first auto-renewing purchase is taken into account
        for (purchase in purchaseResult.purchasesList!!) {
            if (purchase.isAutoRenewing) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    // Not awaited; lifecycleScope cancels it if the activity is destroyed first.
                    lifecycleScope.launch {
                        acknowledgePurchaseInBackground(acknowledgePurchaseParams)
                    }
                }
                isSubscription = true
                break
            }
        }

        // Example: a list holding only non-renewing purchases ends the loop unmatched and stores
        // false.
        SettingManager.setIsSubscription(isSubscription)
    }
}
