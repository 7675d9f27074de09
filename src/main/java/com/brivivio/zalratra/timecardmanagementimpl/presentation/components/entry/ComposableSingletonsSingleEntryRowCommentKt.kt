/*
 * Keeps single shared instances of composable lambdas that render a comment row with placeholder
 * lorem-ipsum text and a green colour, with and without trailing content, so each lambda object is
 * reused rather than rebuilt on every call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen200
import com.brivivio.zalratra.designsystem.utils.asCoherentText

public object `ComposableSingletons$SingleEntryRowCommentKt` {
  internal val `lambda$2048297757`: @Composable () -> Unit =
      composableLambdaInstance(2048297757, false, @Composable {
        SingleEntryRowCommentTrailingSpacer()
      }) as @Composable () -> Unit

  internal val `lambda$_1746123502`: @Composable () -> Unit =
      composableLambdaInstance(-1746123502, false, @Composable {
        // The first text is built from three placeholder words and the second from fifteen; the
        // arguments are positional, so they must follow SingleEntryRowComment's parameter order.
        SingleEntryRowComment(
            LoremIpsum(3).asCoherentText(),
            LoremIpsum(15).asCoherentText(),
            legacyGreen200,
        )
      }) as @Composable () -> Unit

  internal val `lambda$_517858373`: @Composable () -> Unit =
      composableLambdaInstance(-517858373, false, @Composable {
        Text(text = "TRAILING")
      }) as @Composable () -> Unit

  internal val `lambda$4771547`: @Composable () -> Unit =
      composableLambdaInstance(4771547, false, @Composable {
        SingleEntryRowComment(
            LoremIpsum(3).asCoherentText(),
            LoremIpsum(15).asCoherentText(),
            legacyGreen200,
            trailingContent = `lambda$_517858373`,
        )
      }) as @Composable () -> Unit
}
