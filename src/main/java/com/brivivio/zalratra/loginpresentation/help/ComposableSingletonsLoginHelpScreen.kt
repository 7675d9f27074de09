/*
 * Keeps two composable lambdas as properties of one object, so each is built once and the same
 * instance is reused wherever it is referenced. Each is wrapped by composableLambdaInstance under
 * a fixed key, then cast back to its plain function type.
 */
package com.brivivio.zalratra.loginpresentation.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

// Shared composable lambdas for the login help screen: the top bar logo label
// and the help screen content wired with no-op click handlers.
@Suppress(
    "PropertyName",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "VariableNaming",
    "UNCHECKED_CAST"
)
object ComposableSingletonsLoginHelpScreen {
  internal val lambda_1150379834: @Composable
      PctyTopBarLabelContent.() -> Unit =
      composableLambdaInstance(
          key = -1150379834,
          tracked = false,
          block = @Composable fun PctyTopBarLabelContent.() {
            PctyTopBarBrivivioLogoLabel()
          },
      ) as @Composable PctyTopBarLabelContent.() -> Unit

  internal val lambda_1369415019: @Composable
      () -> Unit =
      composableLambdaInstance(
          key = -1369415019,
          tracked = false,
          block = @Composable fun() {
            // These six no-op handlers are passed by position, so their order must match
            // LoginHelpScreenContent's parameters.
            LoginHelpScreenContent(
                { },
                { },
                { },
                { },
                { },
                { })
          },
      ) as @Composable () -> Unit
}
