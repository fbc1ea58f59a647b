/*
 * Shared base for the app's activities: it keeps the screen on and styles the status bar on
 * creation, turns the toolbar's up button into a back press, and maps an OperationType to its
 * icon, app-bar background, progress drawable and color. Every lookup switches on the enum's
 * ordinal, so reordering OperationType changes which resources each operation gets. Subclasses
 * call setupToolbar after setting their layout so that the up button reaches
 * onOptionsItemSelected.
 */
package com.elveren.videocompressor.activity.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.elveren.videocompressor.ApplicationLoader
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.HomeActivity
import com.elveren.videocompressor.model.OperationType
import java.io.File

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    /**
     * The cast throws ClassCastException if the running application object is not an
     * ApplicationLoader; lazy delays that until appLoader is first read.
     */
    private val appLoaderHolder by lazy {
        this.application as ApplicationLoader
    }
    val appLoader get() = appLoaderHolder

    // Output folder on external storage, created on first access
    private val storageDirHolder by lazy {
        // Resolved once per activity instance; later reads of storageDir return the same File
        // without checking the folder again.
        val localFile =
                File(Environment.getExternalStorageDirectory(), "VideoCompressor")
        if (!localFile.exists()) {
            localFile.mkdirs()
        }
        localFile
    }
    val storageDir get() = storageDirHolder


    /**
     * Ordinals 0 and 1, and any ordinal above 9, fall to the else branch and get ic_op_1; the same
     * ordinal table is repeated in the _ab and _pb variants, so all three must change together.
     */
    fun getOperationIcon(operationType: OperationType): Int {
        return when (operationType.ordinal) {
            2 -> R.drawable.ic_op_2
            3 -> R.drawable.ic_op_3
            4 -> R.drawable.ic_op_4
            5 -> R.drawable.ic_op_5
            6 -> R.drawable.ic_op_6
            7 -> R.drawable.ic_op_8
            8 -> R.drawable.ic_op_7
            9 -> R.drawable.ic_op_10
            else -> R.drawable.ic_op_1
        }
    }

    fun getOperationIconAb(operationType: OperationType): Int {
        return when (operationType.ordinal) {
            2 -> R.drawable.ic_op_2_ab
            3 -> R.drawable.ic_op_3_ab
            4 -> R.drawable.ic_op_4_ab
            5 -> R.drawable.ic_op_5_ab
            6 -> R.drawable.ic_op_6_ab
            7 -> R.drawable.ic_op_8_ab
            8 -> R.drawable.ic_op_7_ab
            9 -> R.drawable.ic_op_10_ab
            else -> R.drawable.ic_op_1_ab
        }
    }

    /**
     * Unlike its two siblings it resolves the resource id to a Drawable with this activity's
     * context, so the result is nullable.
     */
    fun getOperationIconPb(operationType: OperationType): Drawable? {
        return ContextCompat.getDrawable(
                this, when (operationType.ordinal) {
            2 -> R.drawable.ic_op_2_pb
            3 -> R.drawable.ic_op_3_pb
            4 -> R.drawable.ic_op_4_pb
            5 -> R.drawable.ic_op_5_pb
            6 -> R.drawable.ic_op_6_pb
            7 -> R.drawable.ic_op_8_pb
            8 -> R.drawable.ic_op_7_pb
            9 -> R.drawable.ic_op_10_pb
            else -> R.drawable.ic_op_1_pb
        })
    }

    /**
     * Unlike the icon lookups, ordinal 1 has its own color here, while ordinal 0 and anything
     * above 9 get black; parseColor throws IllegalArgumentException on a malformed string.
     */
    fun getOperationColor(operationType: OperationType): Int {
        return Color.parseColor(
                when (operationType.ordinal) {
                    1 -> "#FF416C"
                    2 -> "#20e3b2"
                    3 -> "#4776E6"
                    4 -> "#f83600"
                    5 -> "#ec008c"
                    6 -> "#7F00FF"
                    7 -> "#1FA2FF"
                    8 -> "#11998e"
                    9 -> "#2948ff"
                    else -> "#000000"
                }
        )
    }

    // The same helpers in extension form (operationType.getOperationIcon()).
    @JvmName("operationIcon")
    fun OperationType.getOperationIcon() = getOperationIcon(this)

    /**
     * Each extension compiles to a JVM method taking one OperationType, the same signature as the
     * member it delegates to, so JvmName is needed to avoid a clash.
     */
    @JvmName("operationIconAb")
    fun OperationType.getOperationIconAb() = getOperationIconAb(this)

    @JvmName("operationIconPb")
    fun OperationType.getOperationIconPb() = getOperationIconPb(this)

    @JvmName("operationColor")
    fun OperationType.getOperationColor() = getOperationColor(this)

    open fun setupToolbar(toolbar: Toolbar, title: String) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // HomeActivity gets a light status bar with dark icons on a fixed light background; every
        // other subclass gets a translucent status bar.
        if (this !is HomeActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.parseColor("#f4f4f4")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in setupToolbar; the item still goes on to super,
        // whose return value is passed back.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
