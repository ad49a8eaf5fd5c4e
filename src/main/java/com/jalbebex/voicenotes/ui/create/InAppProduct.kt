package com.jalbebex.voicenotes.ui.create

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.jalbebex.voicenotes.utilities.SettingManager
import timber.log.Timber

/**
 * If there are no one-time products purchased and the user is not VIP, the ad will be shown
 * else the user is marked VIP and the ad will be hidden
 */
fun AddNoteActivity.queryInAppProduct() {
    val purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
    Timber.d("purchaseResult = %s", Gson().toJson(purchaseResult.purchasesList))
    // Pending purchases don't count, and a null list counts as no purchases.
    val completedPurchases = purchaseResult.purchasesList?.filter {
        it.purchaseState == Purchase.PurchaseState.PURCHASED
    }
    // A stored VIP flag alone is enough to hide ads.
    if (completedPurchases.isNullOrEmpty() && !SettingManager.isVipUser()) {
        querySkuDetails()
        showAds()
    } else {
        // Stored so later checks hide ads even without purchases.
        SettingManager.setUserVip(true)
        hideAds()
    }
}
