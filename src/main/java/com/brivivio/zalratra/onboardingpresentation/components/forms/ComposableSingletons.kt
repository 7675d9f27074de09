/*
 * Supplies one fixed composable lambda that renders SensitivityInfoContent with two sample
 * paragraphs and a no-op third argument; the second paragraph passes raw anchor and underline HTML
 * tags inside the string unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

/**
 * Because the lambda is a val on an object, it is built once when the object initializes, and
 * every read within the module returns that same instance.
 */
object `ComposableSingletons$SensitivityInfoScreenKt` {

    // Sample content for the sensitivity info screen; link clicks are ignored.
    internal val `lambda$2023636842`: @Composable () -> Unit = {
        SensitivityInfoContent(
            "Your data is, and remains, confidential and secure." +
                    " Your answers will be maintained " +
                    "confidentially, and answering any of the below will not negatively impact you in any way." +
                    " If there are certain questions you don't want to answer, there is a \"Prefer not to say\" option, " +
                    "and you are free to update your data at any point.",
            "Northwind is committed to diversity, equity, and inclusion. " +
                    "Not only is it a part of our company's culture, but we also enable our clients to " +
                    "foster these values through the features we provide. " +
                    "Find out more <a href = 'https://www.northwind.example/who-we-are/our-culture/diversity-equity-inclusion/' " +
                    "target='_blank' rel='noopener noreferrer'><u>here</u></a>.",
            {}
        )
    }
}
