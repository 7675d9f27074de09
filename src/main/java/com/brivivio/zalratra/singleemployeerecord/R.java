package com.brivivio.zalratra.singleemployeerecord;

public final class R {

    public static final class drawable {
        public static int img_single_employee_record_no_search_results = 2131231912;
        public static int img_single_employee_record_zerostate = 2131231913;

        private drawable() {
        }
    }

    public static final class string {
        public static int single_employee_record_assignment_switcher_apply = 2131954603;
        public static int single_employee_record_assignment_switcher_id = 2131954604;
        public static int single_employee_record_assignment_switcher_title = 2131954605;
        public static int single_employee_record_document_detail_category = 2131954606;
        public static int single_employee_record_document_detail_company_confidential = 2131954607;
        public static int single_employee_record_document_detail_date_received = 2131954608;
        public static int single_employee_record_document_detail_employee_confidential = 2131954609;
        public static int single_employee_record_document_detail_open_document = 2131954610;
        public static int single_employee_record_document_detail_open_document_error = 2131954611;
        public static int single_employee_record_document_error = 2131954612;
        public static int single_employee_record_document_list_all_chip = 2131954613;
        public static int single_employee_record_document_list_empty = 2131954614;
        public static int single_employee_record_document_list_title = 2131954615;
        public static int single_employee_record_documents_filter_all = 2131954616;
        public static int single_employee_record_documents_filter_apply = 2131954617;
        public static int single_employee_record_documents_filter_title = 2131954618;
        public static int single_employee_record_home_error = 2131954619;
        public static int single_employee_record_home_section_career = 2131954620;
        public static int single_employee_record_home_section_employment = 2131954621;
        public static int single_employee_record_home_section_pay = 2131954622;
        public static int single_employee_record_home_section_personal = 2131954623;
        public static int single_employee_record_home_section_time_off = 2131954624;
        public static int single_employee_record_home_status_active = 2131954625;
        public static int single_employee_record_home_status_active_from = 2131954626;
        public static int single_employee_record_home_status_leave = 2131954627;
        public static int single_employee_record_home_status_leave_from = 2131954628;
        public static int single_employee_record_home_status_terminated = 2131954629;
        public static int single_employee_record_home_status_terminated_from = 2131954630;
        public static int single_employee_record_home_switch_assignment = 2131954631;
        public static int single_employee_record_home_title = 2131954632;
        public static int single_employee_record_my_team_error = 2131954633;
        public static int single_employee_record_my_team_search_empty = 2131954634;
        public static int single_employee_record_my_team_team_member_menu = 2131954635;
        public static int single_employee_record_my_team_team_member_menu_give_recognition = 2131954636;
        public static int single_employee_record_my_team_team_member_menu_view_in_org_chart = 2131954637;
        public static int single_employee_record_my_team_team_member_menu_view_person_record = 2131954638;
        public static int single_employee_record_my_team_team_member_menu_view_time_card = 2131954639;
        public static int single_employee_record_my_team_team_member_menu_view_workflows = 2131954640;
        public static int single_employee_record_my_team_title = 2131954641;
        public static int single_employee_record_pagination_error = 2131954642;
        public static int single_employee_record_skill_detail_error = 2131954643;
        public static int single_employee_record_skill_detail_expiration_date_label = 2131954644;
        public static int single_employee_record_skill_detail_issued_date_label = 2131954645;
        public static int single_employee_record_skill_detail_renewal_title = 2131954646;
        public static int single_employee_record_skill_detail_status_active = 2131954647;
        public static int single_employee_record_skill_detail_status_expired = 2131954648;
        public static int single_employee_record_skill_detail_status_label = 2131954649;
        public static int single_employee_record_skill_detail_status_renewal = 2131954650;
        public static int single_employee_record_skill_detail_title = 2131954651;
        public static int single_employee_record_skills_active_empty = 2131954652;
        public static int single_employee_record_skills_active_tag_others = 2131954653;
        public static int single_employee_record_skills_active_tag_renewal = 2131954654;
        public static int single_employee_record_skills_error = 2131954655;
        public static int single_employee_record_skills_expiration_date = 2131954656;
        public static int single_employee_record_skills_expiration_date_none = 2131954657;
        public static int single_employee_record_skills_expired_empty = 2131954658;
        public static int single_employee_record_skills_search_empty = 2131954659;
        public static int single_employee_record_skills_tab_active_empty = 2131954660;
        public static int single_employee_record_skills_tab_active_with_count = 2131954661;
        public static int single_employee_record_skills_tab_expired_empty = 2131954662;
        public static int single_employee_record_skills_tab_expired_with_count = 2131954663;
        public static int single_employee_record_skills_title = 2131954664;
        public static int single_employee_record_subsection_career_goals = 2131954665;
        public static int single_employee_record_subsection_career_learning = 2131954666;
        public static int single_employee_record_subsection_career_skills = 2131954667;
        public static int single_employee_record_subsection_employment_documents = 2131954668;
        public static int single_employee_record_subsection_employment_summary = 2131954669;
        public static int single_employee_record_subsection_pay_checks = 2131954670;
        public static int single_employee_record_subsection_pay_rates = 2131954671;
        public static int single_employee_record_subsection_personal_contact = 2131954672;
        public static int single_employee_record_subsection_time_off_balance = 2131954673;
        public static int single_employee_record_subsection_time_off_history = 2131954674;

        private string() {
        }
    }

    private R() {
    }
}
