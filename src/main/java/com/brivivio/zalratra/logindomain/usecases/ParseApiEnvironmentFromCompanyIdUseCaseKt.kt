@file:JvmName("ParseApiEnvironmentFromCompanyIdUseCaseKt")

package com.brivivio.zalratra.logindomain.usecases

// The company's own Id.
// This Id defaults to the `Corp` environment without having to parse the environment from the company Id string.
internal const val BRIVIVIO_COMPANY_ID = "2000"
