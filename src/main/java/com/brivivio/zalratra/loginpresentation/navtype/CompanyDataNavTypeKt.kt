package com.brivivio.zalratra.loginpresentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Nav type for [CompanyData]
 */
val companyDataNavType = CompanyDataNavType(
    DefaultSerializableNavTypeSerializer()
)
