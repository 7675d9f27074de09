/*
 * Enumerates six user kinds, including an Unknown value alongside the five named ones.
 */
package com.brivivio.zalratra.session.domain.model

enum class UserType {
    Standard,
    Onboarding,
    CompanySetAdmin,
    CompanyAdmin,
    ObdaviaOnly,
    Unknown
}
