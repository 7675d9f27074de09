/*
 * Checks whether the whole string matches Android's WEB_URL pattern, so a URL inside other text
 * fails.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import android.util.Patterns
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
class IsValidUrlUseCase() {
    operator fun invoke(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }
}
