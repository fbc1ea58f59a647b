/*
 * Screen where the user picks an image or video before an editing operation. start hands the
 * request to runAfterInterstitial wrapped in an OperationStarter; onCreate then reads the pick
 * type, operation and return flag from the intent extras, onPostCreate builds the Photo and/or
 * Video tabs, and onMediaSelected either returns the chosen Media to the caller or opens the
 * editor activity for the operation. When that editor finishes with RESULT_OK, onActivityResult
 * passes its data back and closes this screen, so the chain unwinds to the original caller.
 */
package com.elveren.videocompressor.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.ChangeMusicActivity
import com.elveren.videocompressor.activity.CompressActivity
import com.elveren.videocompressor.activity.ConcatVideoActivity
import com.elveren.videocompressor.activity.CutVideoActivity
import com.elveren.videocompressor.activity.RotateVideoActivity
import com.elveren.videocompressor.activity.SpeedVideoActivity
import com.elveren.videocompressor.activity.WaterMarkActivity
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.model.OperationType
import com.elveren.videocompressor.view.ExtViewPagerNoScroll
import unnamed.MediaSelectFragment

class SelectMediaActivity : BaseActivity(), MediaSelectCallback {

    companion object {
        /**
         * Intent extra keys read in onCreate; callers must put values under these same strings
         * when building the launch intent.
         */
        fun getExtraMediaPickerType(): String = "mpt"

        fun getExtraOperationType(): String = "ot"

        fun getExtraFromResult(): String = "wtgr"

        fun start(
                baseActivity: BaseActivity,
                mediaPickType: Int,
                requestCode: Int,
                operationType: OperationType,
                returnResult: Boolean
        ) {
            runAfterInterstitial(
                    baseActivity,
                    operation = OperationStarter(
                            baseActivity,
                            requestCode,
                            operationType,
                            returnResult,
                            mediaPickType
                    )
            )
        }
    }

    /**
     * Holds NONE only until onCreate overwrites it from the required intent extra.
     */
    var operationType = OperationType.NONE

    /**
     * Request code for the editor activities started from onMediaSelected; onActivityResult
     * matches on it.
     */
    private var requestCode = 987
    // 1 = images, 2 = videos, 3 = both
    private var mediaPickType = 2
    /**
     * When true, any selection is returned to the caller instead of opening an editor.
     */
    private var returnResult = false

    private var pagerAdapter: SelectMediaPagerAdapter? = null

    /**
     * Only a successful result from an editor launched here is forwarded; a cancel leaves this
     * screen open so the user can pick again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onMediaSelected(media: Media, multiple: Boolean) {
        // returnResult takes priority over operationType, so the editor dispatch below is skipped
        // entirely.
        if (returnResult) {
            val intent = Intent()
            intent.putExtra("data", media)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Each branch passes the Media under "data" and the operation under the operation-type
            // key; ordinal 2 opens the same CompressActivity as ordinal 1 but also sets
            // extractMusic to true.
            when (operationType.ordinal) {
                1 -> {
                    val intent = Intent(this, CompressActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                2 -> {
                    val intent = Intent(this, CompressActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra("extractMusic", true)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                3 -> {
                    val intent = Intent(this, WaterMarkActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                4 -> {
                    val intent = Intent(this, ChangeMusicActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                5 -> {
                    val intent = Intent(this, CutVideoActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                6 -> {
                    val intent = Intent(this, ConcatVideoActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                7 -> {
                    val intent = Intent(this, RotateVideoActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                8 -> {
                    val intent = Intent(this, SpeedVideoActivity::class.java)
                    intent.putExtra("data", media)
                    intent.putExtra(getExtraOperationType(), operationType)
                    startActivityForResult(intent, requestCode)
                }
                else -> {
                    // Ordinal 0 and any ordinal above 8 have no editor here and return the Media
                    // to the caller, just as returnResult does.
                    val intent = Intent()
                    intent.putExtra("data", media)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_media)

        // A missing extra falls back to images only (1) and no return flag, so the field's initial
        // value of 2 is always replaced here.
        mediaPickType = intent.getIntExtra(getExtraMediaPickerType(), 1)
        // The operation extra is required: if it is absent, the null cannot be cast to the
        // non-null OperationType and onCreate throws.
        operationType =
                intent.getSerializableExtra(getExtraOperationType()) as OperationType
        returnResult = intent.getBooleanExtra(getExtraFromResult(), false)

        // Wrapping lets the tint apply on all API levels; the !! throws if the drawable resource
        // cannot be loaded.
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white))

        findViewById<Toolbar>(R.id.toolbar).navigationIcon = drawable
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
        // The toolbar title stays empty; the heading text goes into txtTitle in onPostCreate.
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")

        // Default result, so leaving with back or the up arrow reports a cancel; the setResult
        // calls in onMediaSelected and onActivityResult replace it.
        setResult(Activity.RESULT_CANCELED)

        // The app bar background follows operationType through the ordinal table in
        // getOperationIconAb.
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundResource(getOperationIconAb(operationType))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The adapter is built once; if it already exists, the first tab's media is reloaded
        // instead of rebuilding the tabs.
        if (pagerAdapter == null) {
            pagerAdapter = SelectMediaPagerAdapter(supportFragmentManager)
            // Pick type 1 yields only a Photo tab, 2 only a Video tab and 3 both in that order;
            // any other value adds no tab. Each fragment gets its own "type" argument.
            if (mediaPickType == 1 || mediaPickType == 3) {
                val imageFragment = MediaSelectFragment()
                val bundle = Bundle()
                bundle.putInt("type", 31)
                imageFragment.arguments = bundle
                pagerAdapter?.addFragment(imageFragment, "Photo")
            }
            if (mediaPickType == 2 || mediaPickType == 3) {
                val videoFragment = MediaSelectFragment()
                val bundle = Bundle()
                bundle.putInt("type", 32)
                videoFragment.arguments = bundle
                pagerAdapter?.addFragment(videoFragment, "Video")
            }

            findViewById<ExtViewPagerNoScroll>(R.id.viewPager).adapter = pagerAdapter
        } else {
            (pagerAdapter!!.fragments[0] as MediaSelectFragment).reloadMedia(true)
        }

        // Type 3 and any unlisted type get the generic title.
        findViewById<TextView>(R.id.txtTitle).text = when (mediaPickType) {
            1 -> "Select Image"
            2 -> "Select Video"
            else -> "Select Media"
        }
    }

}
