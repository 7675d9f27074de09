package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Encoded through ObdaviaUserTypeSerializer instead of the default by-name enum form.
 */
@Serializable(with = ObdaviaUserTypeSerializer::class)
public enum class ObdaviaUserType {
    Employee,
    CompanySetAdmin,
    CompanyAdmin,
    ObdaviaOnly,
    Onboarding,
    Unknown,
}
