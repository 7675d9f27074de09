/*
 * Object form of PunchStatusEnumSerializer, delegating every call to one instance.
 */
package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.KSerializer

internal object PunchStatusSerializer : KSerializer<PunchStatus> by PunchStatusEnumSerializer()
