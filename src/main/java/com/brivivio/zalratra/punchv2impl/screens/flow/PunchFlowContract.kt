/*
 * Declares the events a punch flow screen reports to its handler: navigation, attestation outcome,
 * note edits, location permissions and fixes, punch action choice, cost centers and forecasting
 * steps.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction

internal interface PunchFlowContract {
    fun onNavigateUp()
    fun onClose()
    fun onAttestationSuccess()
    fun onAttestationFailure(failure: Throwable)
    fun onNoteUpdate(note: String)
    fun onLocationPermissionsUpdate(granted: Boolean)
    /**
     * The parameter type admits only the Available variant, so callers must already hold a
     * location before calling this.
     */
    fun onLocationObtained(locationData: LocationData.Available)
    fun onLocationPermissionsMissing()
    fun onPunchActionSelected(punchAction: PunchAction)
    fun onShowCostCenters()
    fun onLocationForecastingOptionSelected()
    fun onLocationForecastingNextClick()
}
