/*
 * Gathers five top-level composable lambdas under numbered properties, each cast unchecked to a
 * function of a Composer and an Int change mask.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer

// Shared composable lambda instances used by the contacts components.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$ContactsComponentsKt` {
    /**
     * Each property is assigned once when the object initializes, so it refers to the same
     * instance as the top-level value it casts.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = ContactsLambda1 as Function2<Composer, Int, Unit>

    internal val `lambda-2`: Function2<Composer, Int, Unit> = ContactsLambda2 as Function2<Composer, Int, Unit>

    internal val `lambda-3`: Function2<Composer, Int, Unit> = ContactsLambda3 as Function2<Composer, Int, Unit>

    internal val `lambda-4`: Function2<Composer, Int, Unit> = ContactsLambda4 as Function2<Composer, Int, Unit>

    internal val `lambda-5`: Function2<Composer, Int, Unit> = ContactsLambda5 as Function2<Composer, Int, Unit>
}
