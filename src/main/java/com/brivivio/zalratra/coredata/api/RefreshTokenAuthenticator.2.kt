package com.brivivio.zalratra.coredata.api

import okhttp3.Request

/**
 * Tags are keyed by class, so repeating this call has no further effect.
 */
internal fun Request.Builder.noRetryOnUnauthorized(): Request.Builder =
    tag(NoRetryOnUnauthorized::class, NoRetryOnUnauthorized)

/**
 * Keyed by Auth::class, so a later call replaces an earlier auth.
 */
internal fun Request.Builder.authorization(auth: Auth): Request.Builder =
    tag(Auth::class, auth)
