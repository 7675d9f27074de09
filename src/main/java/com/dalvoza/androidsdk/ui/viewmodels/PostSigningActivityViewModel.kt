package com.dalvoza.androidsdk.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient

/**
 * Keeps the signed envelope and the signer who just signed it across a configuration change of
 * the post-signing screen.
 */
internal class PostSigningActivityViewModel : ViewModel() {

    var envelope: DSEnvelope? = null

    var currentSigner: DSEnvelopeRecipient? = null
}
