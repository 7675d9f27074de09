/*
 * Defines the pay tabs, each pairing a portal path with the claim that gates it. It also builds
 * the ordered tab list the pay screen shows. createTabs always includes Pay, PayHistory and
 * PayTax, and adds UpcomingPay and OnDemandPay only when their flags are true, in a fixed order.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.portalspresentation.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * The first entry is the default selectedTab in UiState, so moving entries changes which tab opens
 * first.
 */
internal enum class PayTabData(
    val path: PortalPath,
    val claim: Claim,
) {
    Pay(
        path = PortalPath.Pay,
        claim = Claim.Pay
    ),

    UpcomingPay(
        path = PortalPath.UpcomingPay,
        claim = Claim.UpcomingPay
    ),

    OnDemandPay(
        path = PortalPath.OnDemandPay,
        claim = Claim.OnDemandPay
    ),

    PayHistory(
        path = PortalPath.PayHistory,
        claim = Claim.PayHistory
    ),

    /**
     * Uses Claim.Pay again, so it is gated by the same claim as Pay.
     */
    PayTax(
        path = PortalPath.PayTax,
        claim = Claim.Pay
    );
}

internal fun createTabs(
    isOnDemandTabVisible: Boolean = false,
    isUpcomingCheckTabVisible: Boolean = false
): PersistentList<PctyTabProperties<PayTabData>> {
    // listOfNotNull drops tabs whose takeIf gave null; with only on-demand visible, the order is
    // Pay, OnDemandPay, PayHistory, PayTax.
    return listOfNotNull(
        PctyTabProperties(
            page = PayTabData.Pay,
            stringResource = R.string.portals_title_pay_current
        ),
        (PctyTabProperties(
            page = PayTabData.UpcomingPay,
            stringResource = R.string.portals_title_upcoming_pay
        ).takeIf { isUpcomingCheckTabVisible }),
        (PctyTabProperties(
            page = PayTabData.OnDemandPay,
            stringResource = R.string.portals_title_on_demand_pay
        ).takeIf { isOnDemandTabVisible }),
        PctyTabProperties(
            page = PayTabData.PayHistory,
            stringResource = R.string.portals_title_pay_history
        ),
        PctyTabProperties(
            page = PayTabData.PayTax,
            stringResource = R.string.portals_title_pay_tax
        )
    ).toPersistentList()
}
