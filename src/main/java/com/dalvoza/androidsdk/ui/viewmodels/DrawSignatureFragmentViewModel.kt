package com.dalvoza.androidsdk.ui.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

/**
 * Keeps the drawing of the signature or initials screen across a configuration change.
 */
internal class DrawSignatureFragmentViewModel : ViewModel() {

    var signatureBitmap: Bitmap? = null
}
