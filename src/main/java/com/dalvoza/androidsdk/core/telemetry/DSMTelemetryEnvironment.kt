/*
 * Describes the telemetry environments as an enum. Each entry carries a server base URL, an
 * environment name and a site string, with defaults taken from the top-level constants. A nested
 * Site enum maps region entries to site strings, and its DEMO entry reuses the demo site constant.
 */
package com.dalvoza.androidsdk.core.telemetry

// Kept outside the enum: its entries read them before a companion object would be initialized.
const val KAZMON_SERVER_URL_PROD = "https://telemetry.example"
const val KAZMON_SERVER_URL_DEMO = "https://telemetry-d.example"
const val KAZMON_SERVER_URL_DEV = "https://telemetry.dev.example"

const val KAZMON_SITE_PROD = "prod"
const val KAZMON_SITE_DEMO = "demo"
const val KAZMON_SITE_TEST = "test"

const val KAZMON_ENV_PROD = "prod"
const val KAZMON_ENV_DEMO = "demo"
const val KAZMON_ENV_TEST = "test"

/**
 * Because site is a var on a singleton enum entry, assigning it changes the value every caller
 * sees for that entry across the process.
 */
enum class DSMTelemetryEnvironment(val kazmonServerBaseUrl: String, val environment: String, var site: String) {

    PRODUCTION_ENVIRONMENT(
            KAZMON_SERVER_URL_PROD,
            KAZMON_ENV_PROD,
            KAZMON_SITE_PROD),
    DEMO_ENVIRONMENT(
            KAZMON_SERVER_URL_DEMO,
            KAZMON_ENV_DEMO,
            KAZMON_SITE_DEMO);

    enum class Site(val kazmonSite: String) {
        NA1("na1"),
        NA2("na2"),
        NA3("na3"),
        NA4("na4"),
        EU("euprod"),
        AU("auprod"),
        CA("caprod"),
        DEMO(KAZMON_SITE_DEMO);
    }
}
