/*
 * Holds one cached composable lambda that renders MultipleCompanyFoundScreenContent with four
 * sample CompanyInfo entries and three do-nothing callbacks. The object is a singleton, so every
 * caller shares the same lambda instead of building a new one. composableLambdaInstance keys it by
 * its integer id, and false marks it as untracked.
 */
package com.brivivio.zalratra.loginpresentation.multiplecompanies

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$MultipleCompanyFoundScreenKt` {
    // Preview content showing every combination of the two company flags
    internal val `lambda$2022188133`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            2022188133,
            false,
            @Composable
            {
                // The four entries differ only in their two boolean flags, and the three trailing
                // empty lambdas ignore any taps.
                MultipleCompanyFoundScreenContent(
                    listOf(
                        CompanyInfo("Text", "Text", "Text", "Text", true, true),
                        CompanyInfo("Text", "Text", "Text", "Text", false, true),
                        CompanyInfo("Text", "Text", "Text", "Text", true, false),
                        CompanyInfo("Text", "Text", "Text", "Text", false, false)
                    ),
                    { }, { }, { }
                )
            }
        ) as Function2<Composer, Int, Unit>
}
