package com.brivivio.zalratra.base.extensions

/**
 * A signature image as Base64 text, optionally with a "data:[mimetype];base64," prefix (see
 * [addBase64Prefix] and [stripBase64Prefix]).
 */
data class Base64Signature(val value: String)
