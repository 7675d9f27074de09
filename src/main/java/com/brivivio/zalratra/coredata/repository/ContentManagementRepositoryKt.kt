/*
 * Maps each VideoProduct to the key string the content API expects.
 */
@file:JvmName("ContentManagementRepositoryKt")

package com.brivivio.zalratra.coredata.repository

internal fun VideoProduct.getKey(): String {
    return when (this) {
        VideoProduct.RnR -> "recognition"
        VideoProduct.MobileClient -> "MobileClient"
    }
}
