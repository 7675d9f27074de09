/*
 * Lists the user roles an event context carries, and each serial name matches its constant name
 * exactly.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded through ObdaviaUserTypeSerializer instead of the default by-name enum form.
 */
@Serializable(with = ObdaviaUserTypeSerializer::class)
public enum class ObdaviaUserType {
    @SerialName("Employee")
    Employee,
    @SerialName("CompanySetAdmin")
    CompanySetAdmin,
    @SerialName("CompanyAdmin")
    CompanyAdmin,
    @SerialName("ObdaviaOnly")
    ObdaviaOnly,
    @SerialName("Onboarding")
    Onboarding,

    /**
     * This is the only constant tagged with UnknownCase, so any handling keyed to that annotation
     * finds this case alone.
     */
    @SerialName("Unknown")
    @UnknownCase
    Unknown,
}
