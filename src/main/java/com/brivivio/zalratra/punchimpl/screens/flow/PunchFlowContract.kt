/*
 * Declares the callbacks a punch flow screen invokes: navigation, punch type, note and photo
 * input, attestation results, cost centers, location permissions, location data and location
 * forecasting steps.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import android.net.Uri
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punch.domain.model.PunchType

internal interface PunchFlowContract {
    fun onNavigateUp()

    fun onPunchTypeSelected(type: PunchType)

    fun onNoteUpdate(note: String)

    fun onPhotoUpdate(photoUri: Uri)

    fun onAttestationSuccess()

    /**
     * The failure cause is nullable, so implementations must handle a failure with no throwable.
     */
    fun onAttestationFailure(failure: Throwable?)

    fun onClose()

    fun onShowCostCenters()

    fun onLocationPermissionsMissing()

    fun onLocationPermissionsUpdate(granted: Boolean)

    fun onNavigateToCamera()

    fun onNavigateToCameraAccessScreenRequest()

    /**
     * Only the Available variant of LocationData is accepted.
     */
    fun onLocationObtained(locationData: LocationData.Available)

    fun onLocationForecastingOptionSelected()

    fun onLocationForecastingNextClick()
}
