/*
 * Builds NativeTestId values for the profile feature and groups them in one object, with nested
 * objects for single screens and dialogs. Entries are made in two ways: NativeTestId.Tag with a
 * fixed string under the "profile." prefix, or NativeTestId.Text with either a string resource
 * from the imported R or an inline literal. Most entries are vals set up once with their object.
 * The functions forAccountOption, forContactHeader, forContactContent and emergencyContactLabel
 * build a new value on each call from an index. Every member is a val or a function, so nothing
 * here holds mutable state and entries can be read in any order.
 */
package com.brivivio.zalratra.profile.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.profile.R

/**
 * Top-level entries cover the main profile view with its list items and links; several resources
 * used here appear again in a nested screen object, so the same arguments can build two separate
 * entries.
 */
object ProfileTestIds {
    val rootView = NativeTestId.Tag("profile.root")
    /**
     * Built from the profile_log_out resource, whereas LogoutDialog.logoutButton is a Tag, so the
     * two logout entries are built differently and are not interchangeable.
     */
    val logoutButton = NativeTestId.Text(R.string.profile_log_out)

    val profileView = NativeTestId.Tag("profile.profile")
    val changeAssignmentButton = NativeTestId.Text(R.string.profile_change_assignment)

    /**
     * One of three scrollable_container tags; EmergencyContactScreen and EmployeeRecordScreen each
     * have their own with a different middle segment, which keeps the strings distinct.
     */
    val scrollableContainer = NativeTestId.Tag("profile.scrollable_container")

    val editProfileButton = NativeTestId.Text(R.string.profile_edit_profile)
    val debugMenuButton = NativeTestId.Tag("profile.debug_menu_button")

    /**
     * settingsItem uses profile_settings while settingsLink below uses profile_settings_title, so
     * these two entries are built from different resources.
     */
    val settingsItem: NativeTestId = NativeTestId.Text(R.string.profile_settings)
    val notificationSettingsItem: NativeTestId = NativeTestId.Text(R.string.profile_settings_notifications)
    /**
     * Built from profile_about, the same resource as AboutScreen.aboutTitle.
     */
    val aboutItem: NativeTestId = NativeTestId.Text(R.string.profile_about)
    val feedbackItem: NativeTestId = NativeTestId.Text(R.string.profile_feedback)
    val termOfUseItem: NativeTestId = NativeTestId.Text(R.string.profile_terms_of_use_and_privacy_policy)
    /**
     * Built from profile_esign_agreement, the same resource as ESignAgreementScreen.title.
     */
    val eSignItem: NativeTestId = NativeTestId.Text(R.string.profile_esign_agreement)
    val rateAppItem: NativeTestId = NativeTestId.Text(R.string.profile_rate_our_app)
    val accountDeletionItem: NativeTestId = NativeTestId.Text(R.string.profile_account_deletion)

    val followersItem: NativeTestId = NativeTestId.Text(R.string.profile_followers)
    val followingItem: NativeTestId = NativeTestId.Text(R.string.profile_following)
    /**
     * employeeRecordItem and nonEmployeeRecordItem use the same resources as the two titles in
     * EmployeeRecordScreen.
     */
    val employeeRecordItem: NativeTestId = NativeTestId.Text(R.string.profile_employee_record)
    val nonEmployeeRecordItem: NativeTestId = NativeTestId.Text(R.string.profile_non_employee_record)

    val privateSection: NativeTestId = NativeTestId.Text(R.string.profile_private)
    val emergencyContactsLink: NativeTestId = NativeTestId.Text(R.string.profile_emergency_contacts_title)
    val homeContactLink: NativeTestId = NativeTestId.Text(R.string.profile_home_contact)
    val directDepositLink: NativeTestId = NativeTestId.Text(R.string.profile_direct_deposit)
    val paperlessLink: NativeTestId = NativeTestId.Text(R.string.profile_paperless)
    /**
     * Uses profile_settings_ask_ai_assistant, a different resource from
     * FeedbackScreen.askAiAssistantButton.
     */
    val askAssistantLink: NativeTestId = NativeTestId.Text(R.string.profile_settings_ask_ai_assistant)
    val settingsLink: NativeTestId = NativeTestId.Text(R.string.profile_settings_title)
    val loginAndSecurityLink: NativeTestId = NativeTestId.Text(R.string.profile_login_and_security_title)
    val notificationPreferencesLink: NativeTestId = NativeTestId.Text(R.string.profile_notifications_title)

    object AboutScreen {
        val aboutTitle: NativeTestId = NativeTestId.Text(R.string.profile_about)

        val companyLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_company)
        val companyIdLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_company_id)

        val clientVersionLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_client_version)
        val serviceVersionLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_service_version)

        val portalVersionLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_portal_version_label)
        val obdaviaVersionLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_obdavia_version_label)
        val openSourceCodeNoticeLabel: NativeTestId = NativeTestId.Text(R.string.profile_about_open_source_code_notice)
    }

    object AccountDeletionScreen {
        val warningText: NativeTestId = NativeTestId.Text(R.string.profile_account_deletion_information)
        val deleteButton: NativeTestId = NativeTestId.Text(R.string.profile_account_deletion_delete_my_account)
    }

    object ChangeAssignment {
        /**
         * Appends the index after a dot with no padding: index 0 gives profile.change_assignment.0
         * and index 12 gives profile.change_assignment.12. Any Int is accepted, and a negative one
         * gives a tag such as profile.change_assignment.-1.
         */
        fun forAccountOption(index: Int) = NativeTestId.Tag(
            tag = "profile.change_assignment.$index"
        )

        /**
         * Taken from a resource, unlike ContactScreen.contactSaveButton, which is the literal
         * "Save".
         */
        val saveButton = NativeTestId.Text(R.string.profile_change_assignments_save)
    }

    /**
     * Shares eight resources with EmployeeRecordScreen: id, supervisor, phone, mobile, email,
     * address, cost center and job title. Those pairs are built with the same arguments.
     */
    object ContactScreen {
        val employeeRecordLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_employee_record)
        /**
         * A literal rather than a resource, unlike every other entry in this object, so editing
         * the string resources does not change it.
         */
        val contactSaveButton: NativeTestId = NativeTestId.Text("Save")

        // Employee information
        val idLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_id)
        val supervisorLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_supervisor)
        val workLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_work)
        val phoneLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_phone)
        val mobileLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_mobile)
        val emailLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_email)
        val addressLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_address)
        val cityLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_city)
        val address2Label: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_address_2)
        val zipLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_zip)
        val countyProvinceLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_countyProvince)
        val costCenterLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_cost_center)
        val jobTitleLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_job_title)
    }

    object EditProfileScreen {
        val aboutLabel: NativeTestId = NativeTestId.Text(R.string.profile_edit_profile_about)
        val addIntroVideoButton: NativeTestId = NativeTestId.Text(R.string.profile_edit_profile_add_introduction_video)

        val firstNameLabel: NativeTestId = NativeTestId.Text(R.string.profile_edit_profile_first_name)
        val lastNameLabel: NativeTestId = NativeTestId.Text(R.string.profile_edit_profile_last_name)
        val preferredFirstNameLabel: NativeTestId = NativeTestId.Text(R.string.profile_edit_profile_preferred_first_name)
    }

    object EmergencyContactScreen {
        /**
         * Puts an underscore before the index, unlike the dot in forAccountOption: index 0 gives
         * profile.contacts.header_0. emergencyContactLabel raises the same index by one, so index
         * 0 gives the tag header_0 but passes 1 to the label resource.
         */
        fun forContactHeader(index: Int) = NativeTestId.Tag(
            tag = "profile.contacts.header_$index"
        )

        /**
         * Uses the same index scheme as forContactHeader, so calling both with index 3 gives
         * header_3 and content_3.
         */
        fun forContactContent(index: Int) = NativeTestId.Tag(
            tag = "profile.contacts.content_$index"
        )

        // Header labels are numbered from 1
        fun emergencyContactLabel(index: Int): NativeTestId = NativeTestId.Text(
            R.string.profile_emergency_contacts_header,
            false,
            false,
            index + 1
        )

        val priorityLabel: NativeTestId = NativeTestId.Text(R.string.profile_emergency_contacts_priority)
        val primaryPhoneLabel: NativeTestId = NativeTestId.Text(R.string.profile_emergency_contacts_primary_phone)
        val emailLabel: NativeTestId = NativeTestId.Text(R.string.profile_emergency_contacts_email)
        /**
         * Given its own tag, apart from the top-level scrollableContainer and the one in
         * EmployeeRecordScreen.
         */
        val scrollableContainer = NativeTestId.Tag("profile.emergency_contacts.scrollable_container")
    }

    object EmployeeRecordScreen {
        val employeeRecordTitle: NativeTestId = NativeTestId.Text(R.string.profile_employee_record)
        val nonEmployeeRecordTitle: NativeTestId = NativeTestId.Text(R.string.profile_non_employee_record)

        /**
         * Given its own tag, apart from the top-level scrollableContainer and the one in
         * EmergencyContactScreen.
         */
        val scrollableContainer = NativeTestId.Tag("profile.employee_record.scrollable_container")

        val idLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_id)
        val usernameLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_username)
        val phoneLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_phone)
        val mobileLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_mobile)
        val emailLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_email)
        val addressLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_address)
        val supervisorLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_supervisor)
        val costCenterLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_cost_center)
        val jobTitleLabel: NativeTestId = NativeTestId.Text(R.string.profile_employee_record_job_title)
    }

    object ESignAgreementScreen {
        val title: NativeTestId = NativeTestId.Text(R.string.profile_esign_agreement)
    }

    object FeedbackScreen {
        val askAiAssistantButton: NativeTestId = NativeTestId.Text(R.string.profile_feedback_try_ai_assistant_action)
    }

    object LoginAndSecurityScreen {
        val biometricSwitch: NativeTestId = NativeTestId.Text(R.string.profile_login_and_security_biometric_title)
        val stayLoggedInSwitch: NativeTestId = NativeTestId.Text(R.string.profile_login_and_security_stay_logged_in_title)
    }

    object LogoutDialog {
        /**
         * A Tag with a fixed string, unlike the top-level logoutButton, which is built from the
         * profile_log_out resource.
         */
        val logoutButton = NativeTestId.Tag(
            tag = "profile.logout_dialog.logout_button"
        )
    }

    object NotificationsScreen {
        val pushNotificationsSwitch: NativeTestId = NativeTestId.Text(R.string.profile_notifications_push_notifications_label)
        val workEmailSwitch: NativeTestId = NativeTestId.Text(R.string.profile_notifications_work_email_label)

        val personalEmailSwitch: NativeTestId = NativeTestId.Text(R.string.profile_notifications_personal_email_label)
    }

    object PaperlessScreen {
        /**
         * Every PaperlessScreen entry is an inline literal rather than a resource, so changing the
         * wording in the string resources leaves these values unchanged.
         */
        val optInTextLabel: NativeTestId = NativeTestId.Text(
            text = "Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile."
        )

        val w2ToggleLabel: NativeTestId = NativeTestId.Text("W-2/1099")
        val tenNinetyFiveCLabel: NativeTestId = NativeTestId.Text("1095-C")
        val digitalSignatureLabel: NativeTestId = NativeTestId.Text(text = "I understand that clicking this box constitutes my digital signature.")
        /**
         * Each switch and its label are separate literals: digitalSignatureSwitch holds the short
         * name and digitalSignatureLabel holds the full sentence. documentConsentSwitch and
         * documentConsentLabel follow the same pattern.
         */
        val digitalSignatureSwitch: NativeTestId = NativeTestId.Text(text = "Digital Signature")
        val documentConsentLabel: NativeTestId = NativeTestId.Text(text = "Yes, I consent to receiving documents electronically.")
        val documentConsentSwitch: NativeTestId = NativeTestId.Text(text = "Document Consent")

        val cancelButton: NativeTestId = NativeTestId.Text("Cancel")
        val confirmButton: NativeTestId = NativeTestId.Text("Confirm")
    }

    object SettingsScreen {
        /**
         * Although named as switches, both entries are built as Text from resources, in the same
         * way as the label entries elsewhere.
         */
        val displayLanguageSwitch: NativeTestId = NativeTestId.Text(R.string.profile_settings_language_display_language)
        val showMessagePreviewsSwitch: NativeTestId = NativeTestId.Text(R.string.profile_settings_chat_show_message_previews_title)
    }

    object TermsOfUseScreen {
        /**
         * Inline literals, as in PaperlessScreen, so they do not follow changes to the string
         * resources. legalText holds a single sentence, not the full agreement.
         */
        val headerText: NativeTestId = NativeTestId.Text("Examplesoft Platform End User License Agreement")
        val legalText: NativeTestId = NativeTestId.Text("This is a legally binding End User License Agreement")
    }
}
