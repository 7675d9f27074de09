/*
 * Gives a Boolean a helper that returns the given value when true and null when false.
 */
package com.dalvoza.androidsdk.domain.util

internal object Extensions {

    fun <T : Any> Boolean.then(param: T): T? =
        if (this) param else null
}
