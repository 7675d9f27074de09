/*
 * Builds two sample punch info screens, each a top bar over punch info content inside a fake
 * bottom sheet scaffold. Each piece is a composable lambda stored in a field, and larger pieces
 * refer to smaller ones by field name: the scaffold lambdas use a top bar lambda and a content
 * lambda, and each top bar lambda uses a label lambda and an action lambda. A referenced field is
 * read only when the outer lambda runs, not when it is created. The fields are mutable and exposed
 * as JVM fields, so reassigning one changes what every lambda that refers to it draws.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader

internal object ComposableSingletonsPunchInfoScreenContentKt {
    @JvmField
    internal var lambda_664859871: @Composable PctyTopBarLabelContent.() -> Unit =

        @Composable
        {
            // The label is a fixed literal rather than a string resource, so it is never
            // translated.
            PctyTopBarTextLabel(text = "Hello There")
        }

    @JvmField
    internal var lambda_605025715: @Composable PctyTopBarAction.() -> Unit =

        @Composable
        {
            // The click handler is empty, so tapping the close icon does nothing.
            PctyTopBarActionIcon(
                icon = painterResource(R.drawable.ic_close),
                contentDescription = null,
                onClick = {},
                )
        }

    @JvmField
    internal var lambda_516943856: @Composable BoxScope.() -> Unit =

        @Composable
        {
            // The menu button is turned on here, and the label and actions come from the two
            // fields above.
            PctyTopBar(


                showMenuButton = true,
                label = lambda_664859871,

                actions = lambda_605025715,
                )
        }

    @JvmField
    internal var lambda_1005731484: @Composable BoxScope.() -> Unit =

        @Composable
        {
            // Only the header, title and subtitles are passed, so the body and main button take
            // the parameter defaults. The Loading header and the two permission strings give the
            // sparse case.
            PunchInfoScreenContent(
                header = PunchInfoHeader.Loading,
                title = UiText.DynamicString("General Kenobi"),
                subtitles = listOf(
                    UiText.StringResource(PunchR.string.punch_map_location_permissions_point1),
                    UiText.StringResource(PunchR.string.punch_map_location_permissions_point2),

                ),


            )
        }

    @JvmField
    internal var lambda_863100522: @Composable () -> Unit =

        @Composable
        {
            // Puts the first top bar and the loading content together in one scaffold.
            PctyFakeBottomSheetScaffold(
                topBar = lambda_516943856,
                content = lambda_1005731484,
            )
        }

    @JvmField
    internal var lambda_827092812: @Composable PctyTopBarLabelContent.() -> Unit =

        @Composable
        {
            PctyTopBarTextLabel(text = "Anakin")
        }

    @JvmField
    internal var lambda_1874510088: @Composable PctyTopBarAction.() -> Unit =

        @Composable
        {
            PctyTopBarActionIcon(
                icon = painterResource(R.drawable.ic_close),
                contentDescription = null,
                onClick = {},
                )
        }

    @JvmField
    internal var lambda_263239131: @Composable BoxScope.() -> Unit =

        @Composable
        {
            // Matches the first top bar except for the label lambda it uses.
            PctyTopBar(


                showMenuButton = true,
                label = lambda_827092812,

                actions = lambda_1874510088,
                )
        }

    @JvmField
    internal var lambda_731740391: @Composable BoxScope.() -> Unit =

        @Composable
        {
            // Fills every optional slot, with an icon header, a multi-line subtitle, a long body
            // and a primary button. This shows how the layout handles dense content next to the
            // sparse loading version.
            PunchInfoScreenContent(
                header = PunchInfoHeader.Icon(R.drawable.ic_location_pin),
                title = UiText.DynamicString("Did you ever hear the Tragedy of Darth Plagueis the Wise?"),
                subtitles = listOf(
                    UiText.DynamicString("I thought not."),
                    UiText.DynamicString("It's not a story the Jedi would tell you.\nIt's a Sith legend."),

                    ),
                body = UiText.DynamicString("Darth Plagueis... was a Dark Lord of the Sith so powerful and so wise, he could use the Force to influence the midi-chlorians... to create... life. He had such a knowledge of the dark side, he could even keep the ones he cared about... from dying."),
                mainButton = PunchInfoButton.PrimaryButton(
                    text = UiText.DynamicString("Fall to dark side"),
                    onClick = {}
                ),

                )
        }

    @JvmField
    internal var lambda_1508223499: @Composable () -> Unit =

        @Composable
        {
            // Puts the second top bar and the full content together in one scaffold.
            PctyFakeBottomSheetScaffold(
                topBar = lambda_263239131,
                content = lambda_731740391,
            )
        }
}
