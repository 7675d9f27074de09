/*
 * Single suspending call that initializes analytics; it takes no arguments and returns nothing.
 */
package com.brivivio.zalratra.analytics.domain.usecases

fun interface InitAnalyticsUseCase {

    suspend operator fun invoke()
}
