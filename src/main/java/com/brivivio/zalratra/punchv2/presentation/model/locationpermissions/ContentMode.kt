/*
 * Maps each location-permission screen state to a title, a description, an info header and
 * optional button labels. Every value is a compile-time resource id. Button fields default to null
 * when a constant does not set them. Loading pairs empty-string resources with the loading header,
 * and every other constant uses an icon header. Within this file the alias String names this
 * module's string resources and shadows Kotlin's String type.
 */
package com.brivivio.zalratra.punchv2.presentation.model.locationpermissions

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.punchv2.R.string as String
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader

/**
 * The shown constants set either contentButton alone or one or two bottom buttons, never both
 * kinds, and bottomButton2 appears only alongside bottomButton1.
 */
enum class ContentMode(
    @StringRes val titleResource: Int,
    @StringRes val descriptionResource: Int,
    val infoHeader: PunchInfoHeader,
    @StringRes val contentButton: Int? = null,
    @StringRes val bottomButton1: Int? = null,
    @StringRes val bottomButton2: Int? = null,
) {

    /**
     * Both text fields point at the core empty string, so only the loading header carries meaning.
     */
    Loading(
        titleResource = R.string.empty_string,
        descriptionResource = R.string.empty_string,
        infoHeader = PunchInfoHeader.Loading
    ),

    Primer(
        titleResource = String.punch_location_permissions_title,
        descriptionResource = String.punch_location_permissions_content_primer,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        bottomButton1 = String.punch_location_permissions_button_enable
    ),

    SkippablePrimer(
        titleResource = String.punch_map_location_permissions_title_optional_primer,
        descriptionResource = String.punch_location_permissions_content_skippable,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        bottomButton1 = String.punch_location_permissions_button_enable,
        bottomButton2 = String.punch_location_permissions_button_skip
    ),

    /**
     * Shares Primer's title but offers a go-to-settings content button instead of an enable bottom
     * button.
     */
    Rationale(
        titleResource = String.punch_location_permissions_title,
        descriptionResource = String.punch_location_permissions_content_rationale,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        contentButton = String.punch_location_permissions_button_go_to_settings
    ),

    /**
     * Matches SkippablePrimer in every property, so only the constant itself tells the two apart.
     */
    SkippableRationale(
        titleResource = String.punch_map_location_permissions_title_optional_primer,
        descriptionResource = String.punch_location_permissions_content_skippable,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        bottomButton1 = String.punch_location_permissions_button_enable,
        bottomButton2 = String.punch_location_permissions_button_skip
    ),

    LocationSettingsDisabled(
        titleResource = String.punch_location_permissions_title,
        descriptionResource = String.punch_location_permissions_content_location_settings_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        contentButton = String.punch_location_permissions_button_go_to_settings
    ),

    /**
     * Uses the fine-location icon, with an enable-precise-location first button and a try-anyway
     * second button.
     */
    FineLocationDisabled(
        titleResource = String.punch_location_permissions_title,
        descriptionResource = String.punch_location_permissions_content_fine_location_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_fine_location),
        bottomButton1 = String.punch_location_permissions_button_enable_precise_location,
        bottomButton2 = String.punch_location_permissions_button_try_anyway
    ),

    /**
     * Same text and icon as FineLocationDisabled; only the first bottom button differs, pointing
     * to settings instead.
     */
    FineLocationLocked(
        titleResource = String.punch_location_permissions_title,
        descriptionResource = String.punch_location_permissions_content_fine_location_disabled,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_fine_location),
        bottomButton1 = String.punch_location_permissions_button_go_to_settings,
        bottomButton2 = String.punch_location_permissions_button_try_anyway
    ),

    /**
     * The only constant with its own forecasting title and content; like Rationale, it offers just
     * the go-to-settings content button.
     */
    LocationForecasting(
        titleResource = String.punch_location_permissions_location_forecasting_title,
        descriptionResource = String.punch_location_permissions_location_forecasting_content,
        infoHeader = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
        contentButton = String.punch_location_permissions_button_go_to_settings
    )
}
