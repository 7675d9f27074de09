/*
 * Object form of PunchTypeEnumSerializer, delegating every call to one instance.
 */
package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.KSerializer

internal object PunchTypeSerializer : KSerializer<PunchType> by PunchTypeEnumSerializer()
