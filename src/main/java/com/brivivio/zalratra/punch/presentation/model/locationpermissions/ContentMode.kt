/*
 * Gives each location permission screen state its title and description string resources, a
 * header, and optional button labels. Each button field defaults to null, so every mode sets only
 * the buttons it uses. Across all modes, none sets contentButton together with a bottom button.
 * None sets bottomButton2 without bottomButton1, so bottom buttons come singly or as a pair.
 */
package com.brivivio.zalratra.punch.presentation.model.locationpermissions

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignR

/**
 * Each constant fixes its texts and header at compile time, so adding a state means adding a
 * constant here with its resources.
 */
enum class ContentMode(
    @param:StringRes val titleResource: Int,
    @param:StringRes val descriptionResource: Int,
    val infoHeader: PunchInfoHeader,
    @param:StringRes val contentButton: Int? = null,
    @param:StringRes val bottomButton1: Int? = null,
    @param:StringRes val bottomButton2: Int? = null
) {
    /**
     * Takes both texts from the core module rather than this one, sets no buttons, and uses the
     * Loading header in place of an icon.
     */
    Loading(
        titleResource = CoreR.string.empty_string,
        descriptionResource = CoreR.string.empty_string,
        infoHeader = PunchInfoHeader.Loading,
    ),
    /**
     * Offers a single enable button with no skip option, unlike SkippablePrimer.
     */
    Primer(
        titleResource = R.string.punch_location_permissions_title,
        descriptionResource = R.string.punch_location_permissions_content_primer,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        bottomButton1 = R.string.punch_location_permissions_button_enable,
    ),
    /**
     * Has exactly the same values as SkippableRationale, so the two render alike and differ only
     * by enum identity; change both if they must stay alike.
     */
    SkippablePrimer(
        titleResource = R.string.punch_map_location_permissions_title_optional_primer,
        descriptionResource = R.string.punch_location_permissions_content_skippable,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        bottomButton1 = R.string.punch_location_permissions_button_enable,
        bottomButton2 = R.string.punch_location_permissions_button_skip,
    ),
    /**
     * Uses the in-content go-to-settings button instead of bottom buttons, like
     * LocationSettingsDisabled and LocationForecasting.
     */
    Rationale(
        titleResource = R.string.punch_location_permissions_title,
        descriptionResource = R.string.punch_location_permissions_content_rationale,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        contentButton = R.string.punch_location_permissions_button_go_to_settings,
    ),
    SkippableRationale(
        titleResource = R.string.punch_map_location_permissions_title_optional_primer,
        descriptionResource = R.string.punch_location_permissions_content_skippable,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        bottomButton1 = R.string.punch_location_permissions_button_enable,
        bottomButton2 = R.string.punch_location_permissions_button_skip,
    ),
    /**
     * Shares its title, header and go-to-settings content button with Rationale; only the
     * description differs.
     */
    LocationSettingsDisabled(
        titleResource = R.string.punch_location_permissions_title,
        descriptionResource = R.string.punch_location_permissions_content_location_settings_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        contentButton = R.string.punch_location_permissions_button_go_to_settings,
    ),
    /**
     * Differs from FineLocationLocked only in bottomButton1: it enables precise location rather
     * than going to settings. The try-anyway button is kept as a second option.
     */
    FineLocationDisabled(
        titleResource = R.string.punch_location_permissions_title,
        descriptionResource = R.string.punch_location_permissions_content_fine_location_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_fine_location),
        bottomButton1 = R.string.punch_location_permissions_button_enable_precise_location,
        bottomButton2 = R.string.punch_location_permissions_button_try_anyway,
    ),
    /**
     * Same texts, fine-location icon and try-anyway button as FineLocationDisabled, but the first
     * button sends the user to settings instead.
     */
    FineLocationLocked(
        titleResource = R.string.punch_location_permissions_title,
        descriptionResource = R.string.punch_location_permissions_content_fine_location_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_fine_location),
        bottomButton1 = R.string.punch_location_permissions_button_go_to_settings,
        bottomButton2 = R.string.punch_location_permissions_button_try_anyway,
    ),
    /**
     * The only mode with its own forecasting title and description; it still uses the shared
     * go-to-settings content button.
     */
    LocationForecasting(
        titleResource = R.string.punch_location_permissions_location_forecasting_title,
        descriptionResource = R.string.punch_location_permissions_location_forecasting_content,
        infoHeader = PunchInfoHeader.Icon(DesignR.drawable.ic_location_pin),
        contentButton = R.string.punch_location_permissions_button_go_to_settings,
    ),
}
