/*
 * Three scheduling tiers; CompanyFeatures holds exactly one as schedulingTier.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures

enum class SchedulingTier {
    None,
    Scheduling,
    SchedulingPlus
}
