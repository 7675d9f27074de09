/*
 * Holds two composable lambdas, each built once through composableLambdaInstance and cast to a
 * Function2 of Composer and Int so it can be passed as a plain composable block. One shows the OS
 * upgrade dialog content with two literal strings, the other the app upgrade dialog content with
 * 7; all callbacks do nothing.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
/**
 * Shared composable lambdas with sample content for the upgrade alert dialogs.
 */
object `ComposableSingletons$ForceAppUpgradeAlertDialogKt` {
    /**
     * The false argument marks the lambda as untracked, which suits a block that captures no
     * changing state.
     */
    internal val `lambda$_547961736`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -547961736,
            false,
            @Composable {
                ForceOsUpgradeAlertDialogContent(
                    "due_date_value",
                    "minimum_supported_os_version",
                    {},
                    {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    internal val `lambda$_331975180`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -331975180,
            false,
            @Composable {
                ForceUpgradeAlertDialogContent(
                    7,
                    {},
                    {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
