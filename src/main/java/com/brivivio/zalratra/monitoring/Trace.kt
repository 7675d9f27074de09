package com.brivivio.zalratra.monitoring

import com.brivivio.zalratra.base.logging.LogCategory

/**
 * The constructor is private, so only types declared inside this class can extend Trace.
 */
sealed class Trace private constructor(val name: String) {
    open val logCategory: LogCategory = LogCategory.General

    data object AppStart : Trace("app_start") {

        /**
         * Nested traces do not inherit the enclosing trace's name or logCategory. Each child is a
         * separate Trace and logs under General unless it overrides logCategory itself.
         */
        data object CheckForceUpdate : Trace("check_force_update_warning")
    }

    data object Lifetime : Trace("lifetime")

    data object Login : Trace("login_button_click_to_login_success") {
        /**
         * This is declared as var, so unlike the base val it can be reassigned at runtime.
         */
        override var logCategory: LogCategory = LogCategory.Authentication
    }

    data object Menu : Trace("menu_loading")

    data object Profile : Trace("profile_loading") {

        data object FetchProfile : Trace("fetch_my_profile")
    }

    data object PunchSubmit : Trace("punch_submit") {
        override var logCategory: LogCategory = LogCategory.Punch

        data object AddPunch : Trace("add_punch")
        data object UpdateClockOutTimestamp : Trace("update_clock_out_timestamp")
        data object SubmitPhoto : Trace("submit_photo")
        data object HealthStatus : Trace("health_status")
        data object LocationObservation : Trace("location")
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
     * This interface is only a namespace and is not a Trace. Only the types nested inside it are
     * traces.
     */
    interface Retirement {

        /**
         * The flag is part of the name: true gives "retirement_home_loading_all" and false gives
         * "retirement_home_loading". Two instances are equal only when the flag matches.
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
             * The name is the identifier exactly as passed, and instances with the same identifier
             * are equal.
             */
            data class Normalized(
                private val identifier: String,
            ) : Trace(
                name = identifier
            )

            /**
             * The name joins identifier and attempt number, so identifier "api_call" with number 2
             * gives "api_call.attempt_2". Each retry therefore gets its own trace name.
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
         * This object is not a Trace itself and only groups Submit, which sets its own category.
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
