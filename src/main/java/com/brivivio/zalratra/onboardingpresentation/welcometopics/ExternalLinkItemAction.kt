/*
 * Binds one external link to a URL callback, giving a no-argument action that passes that link's
 * URL when invoked.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

private class ExternalLinkItemAction(
    private val onExternalLinkClick: (String) -> Unit,
    private val link: ExternalLink
) : () -> Unit {
    override fun invoke() = onExternalLinkClick(link.url)
}
