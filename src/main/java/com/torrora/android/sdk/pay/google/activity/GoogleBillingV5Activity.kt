/*
 * Runs one Play purchase as a screen started for a result. onCreate connects, and the connect
 * callback records the key and then launches the flow. Play answers through onPurchasesUpdated
 * because this screen is the listener given to the helper. Every path ends in finish, and
 * onDestroy closes the connection however the screen ended.
 */
package com.torrora.android.sdk.pay.google.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.account.login.BillingClientHelper
import com.account.login.PurchaseHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.torrora.android.sdk.base.BaseActivity
import com.torrora.android.sdk.utils.log.QGLog

/**
 * The purchase screen: connects to Play, records the public key (setup), starts the purchase
 * flow of the current order and saves each paid purchase under the order id it carries, for
 * PaymentManager's "singleOrderFinish" to consume. It closes with the outcome: RESULT_OK when
 * paid, cancelled otherwise.
 */
class GoogleBillingV5Activity : BaseActivity(), PurchasesUpdatedListener {
    /**
     * Built with this screen as its purchase listener, so Play's answers come back to
     * onPurchasesUpdated.
     */
    private val helper = BillingClientHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper.connect(this, object : BillingClientHelper.BillingCallback {
            override fun onConnectSuccess() {
                // setup runs before launchActivity, so the key is recorded before any purchase can
                // come back.
                helper.setup(this@GoogleBillingV5Activity)
                helper.launchActivity(this@GoogleBillingV5Activity)
            }

            override fun onError(message: String) {
                QGLog.d("GSBillingV5", "connect failed $message")
                // No result is set on this path, so the caller sees the cancelled code.
                finish()
            }
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A user cancel, any other error code, and an OK with no purchases all close without
        // RESULT_OK.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            QGLog.d("GSBillingV5", "not paid ${result.responseCode} ${result.debugMessage}")
            finish()
            return
        }
        for (purchase in purchases) {
            val orderId = purchase.accountIdentifiers?.obfuscatedProfileId ?: continue
            PurchaseHelper.INSTANCE.savePurchase(orderId, purchase.originalJson)
        }
        finishWithOK()
    }

    override fun onDestroy() {
        helper.endConnection()
        super.onDestroy()
    }

    companion object Launcher {
        /** The game's onActivityResult hears the outcome under this code (PaymentManager.onActivityResult). */
        const val REQUEST_CODE = 512

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, GoogleBillingV5Activity::class.java), REQUEST_CODE)
        }
    }
}
