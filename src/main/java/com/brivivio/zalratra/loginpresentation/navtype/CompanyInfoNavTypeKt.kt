package com.brivivio.zalratra.loginpresentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Nav type for [CompanyInfo]
 */
val companyInfoNavType = CompanyInfoNavType(
    DefaultSerializableNavTypeSerializer()
)
