/*
 * Models one policy violation as a data class that is both serializable and parcelable, with its
 * level encoded through a private serializer object that delegates to
 * PolicyViolationLevelEnumSerializer.
 */
package com.brivivio.zalratra.punchv2.domain.model

import android.os.Parcelable
import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PolicyViolation(
    val type: String,
    val level: Level,
    val reason: String?,
    val message: String?
) : Parcelable {

    @Serializable(PolicyViolationLevelSerializer::class)
    enum class Level(val severity: Int) {
        @UnknownCase
        Unknown(-1),
        @SerialName("Warning")
        Warning(0),
        @SerialName("Error")
        Error(1),
    }
}

private object PolicyViolationLevelSerializer : KSerializer<PolicyViolation.Level> by PolicyViolationLevelEnumSerializer()
