/*
 * Forwards each HTTP logging interceptor line to Timber at verbose level.
 */
package com.brivivio.zalratra.coredata.di

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

internal class ApiVerboseLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Timber.v(message)
    }
}
