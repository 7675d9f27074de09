package com.dalvoza.androidsdk.ui

import android.content.Context
import android.content.Intent
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.ui.activities.DrawSignatureActivity
import com.dalvoza.androidsdk.ui.fragments.DrawSignatureFragment

/**
 * Entry to the SDK's screens. [init] is called once by the SDK's own init; later calls return the
 * existing instance.
 */
class DSMUI private constructor(private val applicationContext: Context) {

    /**
     * Opens the drawing screen for a signature; the listener gets the drawn bitmap.
     */
    fun drawSignature(context: Context, drawListener: DSDrawListener) {
        launchDrawing(context, drawListener, DSSignatureType.SIGNATURE)
    }

    /**
     * Opens the drawing screen for initials; the listener gets the drawn bitmap.
     */
    fun drawInitials(context: Context, drawListener: DSDrawListener) {
        launchDrawing(context, drawListener, DSSignatureType.INITIALS)
    }

    private fun launchDrawing(context: Context, drawListener: DSDrawListener, type: DSSignatureType) {
        DSMDomain.getInstance().drawListener = drawListener
        val intent = Intent(context, DrawSignatureActivity::class.java)
            .putExtra(DrawSignatureFragment.PARAM_TYPE, type)
        if (context === applicationContext) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val INIT_ERROR =
            "Tried to get DSMUI instance without calling init(). Please call the DSMUI.init() method first."

        @Volatile
        private var INSTANCE: DSMUI? = null

        @JvmStatic
        fun init(context: Context): DSMUI = synchronized(this) {
            INSTANCE ?: DSMUI(context.applicationContext ?: context).also { INSTANCE = it }
        }

        @JvmStatic
        @Throws(DSMException::class)
        fun getInstance(): DSMUI = INSTANCE ?: throw DSMException(message = INIT_ERROR)
    }
}
