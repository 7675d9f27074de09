/*
 * Declares a TypeToken subclass fixed to AddSignatureResult, for the shared serialization helper.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.signature.presentation.AddSignatureResult

class AddSignatureResultToken : TypeToken<AddSignatureResult>()
