/*
 * Defines a closed set of trace identifiers, each carrying a string name and a log category, plus
 * loose string constants holding most of the same names. Traces are grouped by nesting inside data
 * objects, a data class and interfaces, but nesting only scopes the Kotlin path: every nested
 * trace extends Trace directly and keeps the General category unless it overrides it. Three traces
 * build their names from constructor values, so their instances compare by those values rather
 * than by identity. The string constants are typed out separately from the Trace names, so the two
 * can drift apart.
 */
package com.brivivio.zalratra.monitoring

import com.brivivio.zalratra.base.logging.LogCategory

/**
 * The private constructor means only classes declared inside this body can extend Trace, and
 * sealed lets a when over Trace be exhaustive.
 */
sealed class Trace private constructor(val name: String) {
    /**
     * This is the category of any trace that does not override it. The overrides below use var, so
     * code holding the concrete type can reassign it, while a Trace reference can only read it.
     */
    open val logCategory: LogCategory = LogCategory.General

    data object AppStart : Trace("app_start") {

        /**
         * This is nested only for naming. It extends Trace itself, so its category is General
         * rather than anything tied to AppStart.
         */
        data object CheckForceUpdate : Trace("check_force_update_warning")
    }

    data object Lifetime : Trace("lifetime")

    data object Login : Trace("login_button_click_to_login_success") {
        /**
         * Overriding a val with a var is legal and adds a setter. Login is a single object, so a
         * reassignment changes the category for every user of Login.
         */
        override var logCategory: LogCategory = LogCategory.Authentication
    }

    data object Menu : Trace("menu_loading")

    data object Profile : Trace("profile_loading") {

        data object FetchProfile : Trace("fetch_my_profile")
    }

    data object PunchSubmit : Trace("punch_submit") {
        override var logCategory: LogCategory = LogCategory.Punch

        /**
         * Like its siblings here, this step does not inherit the Punch category; its category
         * stays General.
         */
        data object AddPunch : Trace("add_punch")
        data object UpdateClockOutTimestamp : Trace("update_clock_out_timestamp")
        data object SubmitPhoto : Trace("submit_photo")
        data object HealthStatus : Trace("health_status")
        data object LocationObservation : Trace("location")
        data object SubmitPrompts : Trace("submit_prompts")
    }

    data object Portal : Trace("portal_loading") {
        override var logCategory: LogCategory = LogCategory.Portal
    }

    data object Obdavia : Trace("obdavia_loading") {
        override var logCategory: LogCategory = LogCategory.Obdavia

        data object AppIsReady : Trace("app_is_ready")

        data object NavigateToReceived : Trace("navigate_to_received")

        data object ReactTreeMounted : Trace("react_tree_mounted")

        data object ContentLoaded : Trace("content_loaded")
    }

    data object ChatConversation : Trace("chat_conversation_loading") {
        override var logCategory: LogCategory = LogCategory.Chat

        data object FetchActivitySettings : Trace("fetch_activity_settings")

        data object FetchCommunityFeed : Trace("fetch_community_feed")

        data object FetchChat : Trace("fetch_chat")
    }

    data object ChatList : Trace("chat_list_loading") {
        override var logCategory: LogCategory = LogCategory.Chat

        data object FetchChats : Trace("fetch_chats")
    }

    /**
     * The interface only groups the nested class; Retirement itself is not a Trace.
     */
    interface Retirement {

        /**
         * The name depends on the flag: Home(false) gives "retirement_home_loading" and Home(true)
         * gives "retirement_home_loading_all". Because Home is a data class, two values with the
         * same flag are equal even though each constructor call makes a new instance.
         */
        data class Home(val isLoadingAll: Boolean) : Trace(
            name = "retirement_home_loading" + if (isLoadingAll) "_all" else ""
        ) {
            override var logCategory: LogCategory = LogCategory.Retirement

            data object FetchContributions : Trace("fetch_retirement_contributions")

            data object FetchProvider : Trace("fetch_retirement_provider")

            data object FetchProfile : Trace("fetch_retirement_profile")
        }
    }

    data object Home : Trace("home_loading") {

        data object FetchHome : Trace("fetch_home")
        data object FetchPunchCard : Trace("fetch_punch_card")
        data object FetchNotificationCount : Trace("fetch_notification_count")
    }

    data object Notifications : Trace("notifications_loading") {
        override var logCategory: LogCategory = LogCategory.Notifications

        data object FetchMessages : Trace("fetch_messages")

        data object MarkAllMessagesAsSeen : Trace("mark_all_notifications_as_seen")
    }

    interface General {
        data object GetUserSession: Trace("get_user_session")

        interface ApiCall {
            data object Generic : Trace("api_call")

            /**
             * The identifier is passed through unchanged as the name. Because it is private, it is
             * readable only through name, but it still drives equals and hashCode.
             */
            data class Normalized(
                private val identifier: String,
            ) : Trace(
                name = identifier
            )

            /**
             * The attempt number is appended to the name, so identifier "fetch_home" with number 3
             * gives "fetch_home.attempt_3". Equality covers both fields, so each attempt of one
             * call is a distinct trace.
             */
            data class Attempt(
                private val identifier: String,
                val number: Long,
            ) : Trace(
                name = "$identifier.attempt_$number"
            )
        }
    }

    interface RnR {
        data object Recognition : Trace("rnr_home_loading") {
            override var logCategory: LogCategory = LogCategory.Rnr

            data object FetchRecommendations : Trace("rnr_fetch_recommendations")

            data object FetchFilters : Trace("rnr_fetch_filters")

            data object FetchRecognitions : Trace("rnr_fetch_recognitions")

            data object BadgesPrefetching : Trace("rnr_badges_prefetching")
        }

        data object Insights : Trace("rnr_insights_loading") {
            override var logCategory: LogCategory = LogCategory.Rnr

            data object FetchStatisticsSummary : Trace("rnr_fetch_statistics_summary")

            data object FetchLeaders : Trace("rnr_fetch_leaders")
        }

        data object Rewards : Trace("rnr_rewards_loading") {
            override var logCategory: LogCategory = LogCategory.Rnr

            data object FetchAssignments : Trace("rnr_fetch_assignments")

            data object FetchWallets : Trace("rnr_fetch_wallets")
        }

        /**
         * Unlike its siblings, GiveRecognition does not extend Trace; it only groups Submit, which
         * sets the Rnr category itself.
         */
        data object GiveRecognition {

            data object Submit : Trace("rnr_submit_recognition") {
                override var logCategory: LogCategory = LogCategory.Rnr
            }
        }
    }

    interface Onboarding {

        data object Home : Trace("onboarding_home_loading") {
            override var logCategory: LogCategory = LogCategory.Onboarding

            data object FetchTopics : Trace("fetch_topics")

            data object FetchTasks : Trace("fetch_tasks")

            data object FetchEvent : Trace("fetch_event")
        }
    }
}

/**
 * Most constants from here on match a Trace name above; for example, ADD_PUNCH equals
 * Trace.PunchSubmit.AddPunch.name. None of them is derived from a Trace, so renaming a trace needs
 * a matching edit here. The private ones are readable only within this file.
 */
const val ADD_PUNCH = "add_punch"

private const val APP_START = "app_start"
private const val LIFETIME = "lifetime"
private const val GET_USER_SESSION = "get_user_session"
private const val LOGIN_BUTTON_CLICK_TO_LOGIN_SUCCESS = "login_button_click_to_login_success"
private const val FETCH_PUNCH_CARD = "fetch_punch_card"
const val FETCH_PROFILE = "fetch_my_profile"
const val FETCH_COMMUNITY_FEED = "fetch_community_feed"
const val FETCH_ACTIVITY_SETTINGS = "fetch_activity_settings"
const val CHECK_FORCE_UPDATE_WARNING = "check_force_update_warning"
const val HEALTH_STATUS = "health_status"
const val FETCH_CHATS = "fetch_chats"
const val FETCH_CHAT = "fetch_chat"
const val SUBMIT_PHOTO = "submit_photo"
const val FETCH_NOTIFICATION_COUNT = "fetch_notification_count"
const val MARK_ALL_MESSAGES_AS_SEEN = "mark_all_notifications_as_seen"
const val FETCH_MESSAGES = "fetch_messages"
private const val PUNCH_SUBMIT = "punch_submit"
const val API_CALL = "api_call"
private const val LOCATION = "location"
const val UPDATE_CLOCKOUT_TIMESTAMP = "update_clock_out_timestamp"
const val FETCH_HOME = "fetch_home"
const val MENU_LOADING = "menu_loading"
private const val HOME_LOADING = "home_loading"
private const val PORTAL_LOADING = "portal_loading"
private const val CHAT_LIST_LOADING = "chat_list_loading"
private const val CHAT_CONVERSATION_LOADING = "chat_conversation_loading"
private const val PROFILE_LOADING = "profile_loading"

// Onboarding
private const val ONBOARDING_HOME_LOADING = "onboarding_home_loading"
/**
 * These equal the names of Onboarding.Home.FetchEvent, FetchTasks and FetchTopics, which likewise
 * lack an onboarding prefix.
 */
private const val ONBOARDING_FETCH_EVENT = "fetch_event"
private const val ONBOARDING_FETCH_TASKS = "fetch_tasks"
private const val ONBOARDING_FETCH_TOPICS = "fetch_topics"

// RNR
const val RNR_FETCH_RECOGNITIONS = "rnr_fetch_recognitions"
const val RNR_FETCH_LEADERS = "rnr_fetch_leaders"
const val RNR_FETCH_STATISTICS_SUMMARY = "rnr_fetch_statistics_summary"
const val RNR_FETCH_ASSIGNMENTS = "rnr_fetch_assignments"
const val RNR_FETCH_RECOMMENDATIONS = "rnr_fetch_recommendations"
private const val RNR_FETCH_WALLETS = "rnr_fetch_wallets"
const val RNR_FETCH_FILTERS = "rnr_fetch_filters"
const val RNR_BADGES_PREFETCH = "rnr_badges_prefetching"
const val RNR_SUBMIT_RECOGNITION = "rnr_submit_recognition"
private const val REWARDS_LOADING = "rnr_rewards_loading"
private const val INSIGHTS_LOADING = "rnr_insights_loading"
private const val RECOGNITION_HOME_LOADING = "rnr_home_loading"
private const val NOTIFICATIONS_LOADING = "notifications_loading"

// Obdavia
private const val OBDAVIA_LOADING = "obdavia_loading"
/**
 * These Obdavia values also have no feature prefix.
 */
private const val OBDAVIA_APP_IS_READY = "app_is_ready"
private const val OBDAVIA_CONTENT_LOADED = "content_loaded"
private const val OBDAVIA_NAVIGATE_TO_RECEIVED = "navigate_to_received"
private const val OBDAVIA_REACT_TREE_MOUNTED = "react_tree_mounted"

// Retirement
private const val RETIREMENT_FETCH_PROVIDER = "fetch_retirement_provider"
private const val RETIREMENT_FETCH_PROFILE = "fetch_retirement_profile"
private const val RETIREMENT_FETCH_CONTRIBUTION = "fetch_retirement_contributions"

/**
 * Both names that the Retirement.Home constructor can produce are kept as separate constants.
 */
private const val RETIREMENT_HOME_LOADING = "retirement_home_loading"
private const val RETIREMENT_HOME_LOADING_ALL = "retirement_home_loading_all"
