/*
 * Declares the user actions the Vestwell screen reports, one callback per click, back, refresh or
 * retry. Only onExternalLinkClick carries data, the link the user tapped.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

interface VestwellScreenContract {
    fun onAccountHistoryViewAllClick()
    fun onContributionHistoryViewAllClick()
    fun onEditContributionsClick()
    fun onEnrollClick()
    fun onExternalLinkClick(link: VestwellViewModel.ExternalLink)
    fun onInvestmentDistributionViewAllClick()
    fun onNavigateBack()
    fun onRefresh()
    fun onRetryClick()
    fun onSignInClick()
}
