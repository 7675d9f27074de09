/*
 * Gathers the four emergency contact screen lambdas under numbered properties, each an unchecked
 * cast of the matching top-level value to a function of a Composer and an Int.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer

// Shared composable lambda instances used by the emergency contact screen.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$EmergencyContactScreenKt` {
    /**
     * Only lambda-1 draws an icon; lambda-2 to lambda-4 render screen content states.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = EmergencyContactLambda1 as Function2<Composer, Int, Unit>

    internal val `lambda-2`: Function2<Composer, Int, Unit> = EmergencyContactLambda2 as Function2<Composer, Int, Unit>

    internal val `lambda-3`: Function2<Composer, Int, Unit> = EmergencyContactLambda3 as Function2<Composer, Int, Unit>

    internal val `lambda-4`: Function2<Composer, Int, Unit> = EmergencyContactLambda4 as Function2<Composer, Int, Unit>
}
