/*
 * Sealed, so only types in this package and module can implement it; each getter returns a string
 * resource id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

import androidx.annotation.StringRes

sealed interface MenuItem {
    @get:StringRes
    val buttonText: Int

    @get:StringRes
    val successMessage: Int

    @get:StringRes
    val failureMessage: Int
}
