/*
 * Hosts the signature-drawing fragment under a branded toolbar and closes itself when the fragment
 * reports it has finished, was cancelled or hit an error. onCreate sets the layout, installs the
 * toolbar and applies the DSMCore appearance. The title view it keeps is the one setTitle writes
 * to.
 */
package com.dalvoza.androidsdk.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.fragments.DrawSignatureFragment
import com.dalvoza.androidsdk.ui.util.BrandingUtils

/**
 * Activity class to render drawSignature fragment
 *
 */
class DrawSignatureActivity : DSIActivity(), DrawSignatureFragment.IDrawSignatureFragment {

    private lateinit var toolbarTitleTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ds_draw_signature_activity)

        // customise UI
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // This assignment must happen before any setTitle call, because reading the lateinit field
        // earlier throws UninitializedPropertyAccessException.
        toolbarTitleTv = findViewById<TextView>(R.id.toolbar_title)!!

        val dsAppearance = DSMCore.getInstance().appearance
        BrandingUtils.applyCustomAppearance(
            dsAppearance, window, toolbar,
            findViewById(R.id.toolbar_logo), toolbarTitleTv, findViewById(R.id.toolbar_sub_title)
        )
    }

    /**
     * Each of the three fragment outcomes ends the activity in the same way.
     */
    override fun onFinishedDrawing(bitmap: Bitmap?, typeDS: DSSignatureType) {
        finish()
    }

    override fun onDrawCanceled() {
        finish()
    }

    override fun onError(error: String?) {
        finish()
    }

    override fun setTitle(title: String) {
        toolbarTitleTv.text = title
    }

    override fun setSubTitle(subTitle: String) {
    }
}
