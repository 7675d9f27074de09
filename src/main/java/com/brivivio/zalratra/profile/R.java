package com.brivivio.zalratra.profile;

public final class R {
    private R() {}

    public static final class string {
        public static int profile_about = 2131953626;

        public static int profile_about_obdavia_version_label = 2131953627;

        public static int profile_about_client_version = 2131953628;

        public static int profile_about_company = 2131953629;

        public static int profile_about_company_id = 2131953630;

        public static int profile_about_open_source_code_notice = 2131953631;

        public static int profile_about_portal_version_label = 2131953632;

        public static int profile_about_service_version = 2131953633;

        public static int profile_account_deletion = 2131953634;

        public static int profile_account_deletion_delete_my_account = 2131953635;

        public static int profile_account_deletion_information = 2131953636;

        public static int profile_account_deletion_input_description = 2131953637;

        public static int profile_account_deletion_input_title = 2131953638;

        public static int profile_account_deletion_title = 2131953639;

        public static int profile_account_settings = 2131953640;

        public static int profile_change_assignment = 2131953641;

        public static int profile_change_assignment_failed_error_dont_switch = 2131953642;

        public static int profile_change_assignment_failed_error_login = 2131953643;

        public static int profile_change_assignment_failed_error_message = 2131953644;

        public static int profile_change_assignment_failed_error_title = 2131953645;

        public static int profile_change_assignments_save = 2131953646;

        public static int profile_content_description_new_emergency_contact = 2131953647;

        public static int profile_direct_deposit = 2131953648;

        public static int profile_direct_deposit_bank_accounts = 2131953649;

        public static int profile_edit_profile = 2131953650;

        public static int profile_edit_profile_about = 2131953651;

        public static int profile_edit_profile_add_introduction_video = 2131953652;

        public static int profile_edit_profile_first_name = 2131953653;

        public static int profile_edit_profile_last_name = 2131953654;

        public static int profile_edit_profile_preferred_first_name = 2131953655;

        public static int profile_education = 2131953656;

        public static int profile_emergency_contacts_email = 2131953657;

        public static int profile_emergency_contacts_empty_contacts = 2131953658;

        public static int profile_emergency_contacts_header = 2131953659;

        public static int profile_emergency_contacts_pending_changes = 2131953660;

        public static int profile_emergency_contacts_primary_phone = 2131953661;

        public static int profile_emergency_contacts_priority = 2131953662;

        public static int profile_emergency_contacts_tip = 2131953663;

        public static int profile_emergency_contacts_title = 2131953664;

        public static int profile_employee_record = 2131953665;

        public static int profile_employee_record_address = 2131953666;

        public static int profile_employee_record_address_2 = 2131953667;

        public static int profile_employee_record_city = 2131953668;

        public static int profile_employee_record_cost_center = 2131953669;

        public static int profile_employee_record_countyProvince = 2131953670;

        public static int profile_employee_record_email = 2131953671;

        public static int profile_employee_record_employee_record = 2131953672;

        public static int profile_employee_record_id = 2131953673;

        public static int profile_employee_record_job_title = 2131953674;

        public static int profile_employee_record_mobile = 2131953675;

        public static int profile_employee_record_phone = 2131953676;

        public static int profile_employee_record_supervisor = 2131953677;

        public static int profile_employee_record_username = 2131953678;

        public static int profile_employee_record_work = 2131953679;

        public static int profile_employee_record_zip = 2131953680;

        public static int profile_esign_agreement = 2131953681;

        public static int profile_feedback = 2131953682;

        public static int profile_feedback_try_ai_assistant_action = 2131953683;

        public static int profile_feedback_try_ai_assistant_text = 2131953684;

        public static int profile_followers = 2131953685;

        public static int profile_following = 2131953686;

        public static int profile_general_error = 2131953687;

        public static int profile_home_contact = 2131953688;

        public static int profile_interests = 2131953689;

        public static int profile_log_out = 2131953690;

        public static int profile_login_and_security_biometric_description = 2131953691;

        public static int profile_login_and_security_biometric_not_available = 2131953692;

        public static int profile_login_and_security_biometric_title = 2131953693;

        public static int profile_login_and_security_challenge_questions_success = 2131953694;

        public static int profile_login_and_security_challenge_questions_tile_subtitle = 2131953695;

        public static int profile_login_and_security_challenge_questions_tile_title = 2131953696;

        public static int profile_login_and_security_password_reset_tile_subtitle = 2131953697;

        public static int profile_login_and_security_password_reset_tile_title = 2131953698;

        public static int profile_login_and_security_stay_logged_in_description = 2131953699;

        public static int profile_login_and_security_stay_logged_in_title = 2131953700;

        public static int profile_login_and_security_title = 2131953701;

        public static int profile_my_mobile_app = 2131953702;

        public static int profile_my_profile = 2131953703;

        public static int profile_no_direct_deposit_acc_message = 2131953704;

        public static int profile_non_employee_record = 2131953705;

        public static int profile_notifications_error_dialog_text = 2131953706;

        public static int profile_notifications_error_dialog_title = 2131953707;

        public static int profile_notifications_personal_email_label = 2131953708;

        public static int profile_notifications_personal_email_tip = 2131953709;

        public static int profile_notifications_personal_email_tip_disabled = 2131953710;

        public static int profile_notifications_push_notifications_label = 2131953711;

        public static int profile_notifications_push_notifications_tip = 2131953712;

        public static int profile_notifications_title = 2131953713;

        public static int profile_notifications_work_email_label = 2131953714;

        public static int profile_notifications_work_email_tip = 2131953715;

        public static int profile_notifications_work_email_tip_disabled = 2131953716;

        public static int profile_paperless = 2131953717;

        public static int profile_private = 2131953718;

        public static int profile_rate_our_app = 2131953719;

        public static int profile_settings = 2131953720;

        public static int profile_settings_ask_ai_assistant = 2131953721;

        public static int profile_settings_chat_section_title = 2131953722;

        public static int profile_settings_chat_show_message_previews_title = 2131953723;

        public static int profile_settings_language_display_language = 2131953724;

        public static int profile_settings_language_section_title = 2131953725;

        public static int profile_settings_location_forecasting_description = 2131953726;

        public static int profile_settings_location_forecasting_title = 2131953727;

        public static int profile_settings_notifications = 2131953728;

        public static int profile_settings_title = 2131953729;

        public static int profile_terms_of_use_and_privacy_policy = 2131953730;

        public static int profile_video = 2131953731;

        private string() {}
    }
}
