/*
 * Pairs a signature with the key it is stored under.
 */
package com.brivivio.zalratra.signatureimpl.data.storage

import com.brivivio.zalratra.base.extensions.Base64Signature

internal data class SignatureData(val signature: Base64Signature, val uniqueKey: String)
