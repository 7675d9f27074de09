/*
 * Each constant is a developer toggle with a display label, an API environment ceiling, a
 * preferences key and a default. `FeatureFlagsImpl` honours the stored value only while the
 * selected environment's `level` is at or below `maxApiEnvironment.level`; above that ceiling it
 * returns `defaultValue`. `FeatureFlagsImpl` also matches `storageKey`, ignoring case, against a
 * remote config list to decide visibility in demo builds. None of the constants overrides
 * `defaultValue`, so every flag currently falls back to false.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.api.ApiEnvironment

/**
 * `storageKey` is both the persisted preference key and the token matched against remote config.
 * Renaming one orphans values users already stored and breaks that match. The key styles differ
 * ("mockLocation", "app_rating_test_mode", "ewa-native"), so copy them exactly.
 */
enum class FeatureFlag(val label: String, val maxApiEnvironment: ApiEnvironment, val storageKey: String, val defaultValue: Boolean = false) {
    MockLocation(label = "Allow mock location (test only)", maxApiEnvironment = ApiEnvironment.DemoApiEnvironment, storageKey = "mockLocation"),
    Workflows(label = "WF-Do not turn it on", maxApiEnvironment = ApiEnvironment.DemoApiEnvironment, storageKey = "workflows"),
    AppRatingTestMode(label = "App Rating - Rating every 4 (dismiss,not really) or 6 (love it) minutes and maximum of 3 times per 8 minutes", maxApiEnvironment = ApiEnvironment.ProdApiEnvironment, storageKey = "app_rating_test_mode"),
    SkipSteppedUpAuthentication(label = "Skip Stepped Up Authentication (immediately verified)", maxApiEnvironment = ApiEnvironment.BronzeApiEnvironment, storageKey = "skip_stepped_up_authentication"),
    QuickChipsShortcuts(label = "Quick Chips Shortcuts", maxApiEnvironment = ApiEnvironment.ProdApiEnvironment, storageKey = "quick_chips_shortcuts"),
    ShowPendoEvents(label = "Show Pendo Events - Events will display as a push notification", maxApiEnvironment = ApiEnvironment.ProdApiEnvironment, storageKey = "show_pendo_events"),
    CompanyLinks(label = "Company Links", maxApiEnvironment = ApiEnvironment.BronzeApiEnvironment, storageKey = "company_links"),
    Payroll(label = "Payroll", maxApiEnvironment = ApiEnvironment.BronzeApiEnvironment, storageKey = "payroll"),
    LocalPortalDevelopment(label = "Local Portal Development", maxApiEnvironment = ApiEnvironment.ProdApiEnvironment, storageKey = "local_portal_development"),
    MockForceUpgradeAlertData(label = "Allow mocked force upgrade alert data", maxApiEnvironment = ApiEnvironment.DemoApiEnvironment, storageKey = "mock_force_upgrade_alert_data"),
    OrientationChange(label = "Allow orientation change", maxApiEnvironment = ApiEnvironment.CorpApiEnvironment, storageKey = "orientation_change"),
    NavigationRail(label = "Allow navigation rail", maxApiEnvironment = ApiEnvironment.CorpApiEnvironment, storageKey = "navigation_rail"),
    PortalCalendar(label = "Allow legacy portal calendar in menu", maxApiEnvironment = ApiEnvironment.CorpApiEnvironment, storageKey = "portal_calendar"),
    SingleEmployeeRecord(label = "Show single employee record on Home screen", maxApiEnvironment = ApiEnvironment.TinApiEnvironment, storageKey = "single_employee_record"),
    EmployeeWageAccess(label = "Enable Native Employee Wage Access", maxApiEnvironment = ApiEnvironment.TinApiEnvironment, storageKey = "ewa-native"),
    Search(label = "Search", maxApiEnvironment = ApiEnvironment.TinApiEnvironment, storageKey = "search")
}
