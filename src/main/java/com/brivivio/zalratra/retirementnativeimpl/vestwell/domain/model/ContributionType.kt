/*
 * The kinds of contribution, also passed as the types argument of getContributionsPage.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

enum class ContributionType {
    Employee,
    Employer,
    Rollover,
    Other
}
