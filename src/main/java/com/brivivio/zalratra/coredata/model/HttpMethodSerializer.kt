/*
 * Object that HttpMethodDto's @Serializable names, delegating every call to one
 * HttpMethodEnumSerializer.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.KSerializer

internal object HttpMethodSerializer: KSerializer<HttpMethodDto> by HttpMethodEnumSerializer ()
