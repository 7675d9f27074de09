/*
 * Keeps three composable lambdas built once through composableLambdaInstance. Two of them render
 * the force update screen content with a description string resource, an image resource and a
 * click handler that does nothing. The third fills a BoxScope slot with the screen's top bar and
 * ignores the BoxScope it receives.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradepresentation.R

/**
 * UNCHECKED_CAST is suppressed because each lambda is cast to a concrete FunctionN type whose type
 * arguments cannot be checked at runtime.
 */
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
/**
 * Shared composable lambdas for the force upgrade screen and its sample content.
 */
object `ComposableSingletons$ForceUpgradeScreenKt` {
    /**
     * Onboarding variant of the force upgrade screen content.
     */
    internal val `lambda$_1065427734`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1065427734,
            false,
            @Composable {
                // Pairs the onboarding description with the onboarding image.
                ForceUpdateScreenContent(
                    description =
                        UiText.StringResource(
                            R.string.force_upgrade_description_onboarding_text,
                        ),
                    image = R.drawable.image_force_update_onboarding,
                    onClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Default variant of the force upgrade screen content.
     */
    internal val `lambda$2106140677`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            2106140677,
            false,
            @Composable {
                // Makes the same call as the onboarding lambda, but with the default text and
                // image.
                ForceUpdateScreenContent(
                    description = UiText.StringResource(R.string.force_upgrade_description_text),
                    image = R.drawable.image_force_update,
                    onClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Top bar slot of the scaffold.
     */
    internal val `lambda$1206534475`: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1206534475,
            false,
            @Composable { _: BoxScope ->
                ScreenTopBar()
            },
        ) as Function3<BoxScope, Composer, Int, Unit>
}
