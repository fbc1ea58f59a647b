/*
 * Builds the intent that opens SelectMediaActivity with the picker type, the operation and the
 * return-result flag, then starts it for the given request code. Because OperationStarter
 * implements () -> Unit, it can be passed straight to runAfterInterstitial, which calls it at
 * once.
 */
package com.elveren.videocompressor.select

import android.content.Intent
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.model.OperationType

/** Opens the picker for an operation, for the caller's request code. */
class OperationStarter(
    private val activity: BaseActivity,
    private val requestCode: Int,
    private val operationType: OperationType,
    private val returnResult: Boolean,
    private val mediaPickType: Int
) : () -> Unit {
    override fun invoke() {
        // Extra keys come from SelectMediaActivity's getters, so the sender and the receiver use
        // the same key strings.
        val intent = Intent(activity, SelectMediaActivity::class.java)
            .putExtra(SelectMediaActivity.getExtraMediaPickerType(), mediaPickType)
            .putExtra(SelectMediaActivity.getExtraOperationType(), operationType)
            .putExtra(SelectMediaActivity.getExtraFromResult(), returnResult)
        // The outcome comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }
}

/**
 * Runs the operation once an interstitial ad has closed. Mobile Ads is a stand-in here that never
 * has an interstitial, so the operation runs at once.
 */
fun runAfterInterstitial(activity: BaseActivity, operation: () -> Unit) {
    operation()
}
