/*
 * Builds two fixed sample screens from composable lambdas. Each screen is a fake bottom sheet
 * scaffold: its top slot is an online top bar made from a label lambda and a close-action lambda,
 * and its main slot is PunchInfoScreenContent with set arguments. Lambdas point to one another
 * through the object itself. Those references are only read when a lambda runs, so the order of
 * declaration does not affect setup. The first screen shows the loading header; the second shows
 * an icon header with every optional part filled in.
 */
package com.brivivio.zalratra.punch.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.punch.R as PunchR

object `ComposableSingletons$PunchInfoScreenContentKt` {
    /**
     * Label for the first screen's top bar, which lambda_3 pairs with the action in lambda_2.
     */
    internal val lambda_1: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                text = "Hello There",
            )
        }

    /**
     * Close icon taken from the core drawables; its click handler is empty, so tapping it does
     * nothing.
     */
    internal val lambda_2: @Composable PctyTopBarAction.() -> Unit =
        {
            PctyTopBarActionIcon(
                painter = painterResource(CoreR.drawable.ic_close),
                onClick = { },
                contentDescription = null,
            )
        }

    /**
     * Top slot of the first screen: an online top bar with lambda_1 as its label and lambda_2 as
     * its action.
     */
    internal val lambda_3: @Composable BoxScope.() -> Unit =
        {
            PctyTopBar(
                isOnline = true,
                labelContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_1,
                actionContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_2,
            )
        }

    /**
     * Loading case: the subtitle is literal text and both list items come from string resources.
     * Body and bottomButton are not passed, so the function's default values apply.
     */
    internal val lambda_4: @Composable BoxScope.() -> Unit =
        {
            PunchInfoScreenContent(
                header = PunchInfoHeader.Loading,
                subtitle = DynamicString("General Kenobi"),
                listItems = listOf(
                    StringResource(PunchR.string.punch_map_location_permissions_point1),
                    StringResource(PunchR.string.punch_map_location_permissions_point2),
                ),
            )
        }

    /**
     * First complete screen: the scaffold puts lambda_3 on top and lambda_4 in the main area.
     */
    internal val lambda_5: @Composable () -> Unit =
        {
            PctyFakeBottomSheetScaffold(
                topContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_3,
                mainContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_4,
            )
        }

    /**
     * Label for the second screen; built like lambda_1 but with different text.
     */
    internal val lambda_6: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                text = "Anakin",
            )
        }

    /**
     * Same content as lambda_2 but a separate value, used only by lambda_8.
     */
    internal val lambda_7: @Composable PctyTopBarAction.() -> Unit =
        {
            PctyTopBarActionIcon(
                painter = painterResource(CoreR.drawable.ic_close),
                onClick = { },
                contentDescription = null,
            )
        }

    /**
     * Top slot of the second screen, pairing lambda_6 and lambda_7.
     */
    internal val lambda_8: @Composable BoxScope.() -> Unit =
        {
            PctyTopBar(
                isOnline = true,
                labelContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_6,
                actionContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_7,
            )
        }

    /**
     * Fullest case: an icon header from a drawable, literal subtitle, two list items (the second
     * contains a line break), body text and a primary bottom button whose click does nothing.
     */
    internal val lambda_9: @Composable BoxScope.() -> Unit =
        {
            PunchInfoScreenContent(
                header = PunchInfoHeader.Icon(
                    drawableRes = CoreR.drawable.ic_location_pin,
                ),
                subtitle = DynamicString("Did you ever hear the Tragedy of Darth Plagueis the Wise?"),
                listItems = listOf(
                    DynamicString("I thought not."),
                    DynamicString("It's not a story the Jedi would tell you.\nIt's a Sith legend."),
                ),
                body = DynamicString("Darth Plagueis... was a Dark Lord of the Sith so powerful and so wise, he could use the Force to influence the midi-chlorians... to create... life. He had such a knowledge of the dark side, he could even keep the ones he cared about... from dying."),
                bottomButton = PunchInfoButton.PrimaryButton(
                    title = DynamicString("Fall to dark side"),
                    onClick = { },
                ),
            )
        }

    /**
     * Second complete screen: lambda_8 on top, lambda_9 in the main area.
     */
    internal val lambda_10: @Composable () -> Unit =
        {
            PctyFakeBottomSheetScaffold(
                topContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_8,
                mainContent = `ComposableSingletons$PunchInfoScreenContentKt`.lambda_9,
            )
        }
}
