/*
 * Holds three composable lambdas that each render the Accordion with the same primary text and
 * differ only in the links passed and whether the exclamation icon is shown. Each lambda is a val
 * on a singleton object, so it is built once when the object initializes and the same instance is
 * returned on every read. Together they cover the empty, single and multiple link cases.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

/**
 * Sample composable lambdas showing the Accordion without links, with one link and with several links.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsAccordionKt {
    val lambda1871919128: @Composable () -> Unit =
        @Composable {
            // Empty case: an empty link list with the exclamation icon turned off.
            Accordion(primaryText = "Accordion component", externalLinks = listOf(), withExclamationIcon = false)
        }

    val lambda1448523086: @Composable () -> Unit =
        @Composable {
            // One link that leaves completable unset, so it takes whatever default ExternalLink
            // declares.
            Accordion(
                primaryText = "Accordion component",
                externalLinks =
                listOf(
                    ExternalLink(
                        url = "https://www.brivivio.com/",
                        description = UiText.DynamicString("Short Item 1")
                    )
                ),
                withExclamationIcon = false
            )
        }

    val lambda1281841978: @Composable () -> Unit =
        @Composable {
            // Three links: the first keeps completable at its default, the other two set it to
            // true, and the last has a very long single-word description. This is the only sample
            // that turns on the exclamation icon.
            Accordion(
                primaryText = "Accordion component",
                externalLinks =
                listOf(
                    ExternalLink(
                        url = "https://www.brivivio.com/",
                        description = UiText.DynamicString("Short Item 1")
                    ),
                    ExternalLink(
                        url = "https://www.brivivio.com/",
                        description = UiText.DynamicString("Short Item 2"),
                        completable = true
                    ),
                    ExternalLink(
                        url = "https://www.brivivio.com/",
                        description = UiText.DynamicString("Long Iteeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeem"),
                        completable = true
                    )
                ),
                withExclamationIcon = true
            )
        }
}
