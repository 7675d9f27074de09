package com.brivivio.zalratra.workflows;

/**
 * Class used to reference Workflows module resources.
 */
public final class R {

    private R() {

    }

    public static final class drawable {
        public static int check = 2131230951;
        public static int info = 2131231915;
        public static int search = 2131232252;

        private drawable() {

        }
    }

    public static final class string {
        public static int begin_check_date = 2131951745;
        public static int completed = 2131952009;
        public static int completed_by = 2131952010;
        public static int description = 2131952073;
        public static int employee_since = 2131952287;
        public static int if_conditions_are_met = 2131952604;
        public static int if_conditions_are_not_met = 2131952605;
        public static int if_title = 2131952606;
        public static int launch = 2131952652;
        public static int launch_workflow = 2131952653;
        public static int launch_workflow_on = 2131952654;
        public static int none = 2131952872;
        public static int review_step_granted_permissions = 2131954056;
        public static int review_step_unaccepted_permissions = 2131954057;
        public static int select_employees = 2131954568;
        public static int skip_step = 2131954676;
        public static int target_employee = 2131954732;
        public static int to_do_approval_flow = 2131955075;
        public static int view_affected_employees = 2131955248;
        public static int workflow_category = 2131955272;
        public static int workflow_detail_title = 2131955273;
        public static int workflow_launched = 2131955275;
        public static int workflow_details = 2131955274;
        public static int workflow_name = 2131955276;
        public static int workflows_approval_detail_completed_by_on_date = 2131955277;
        public static int workflows_approvals_empty = 2131955278;
        public static int workflows_approvals_tab = 2131955279;
        public static int workflows_catalog_empty = 2131955280;
        public static int workflows_catalog_tab = 2131955281;
        public static int workflows_hr_actions_all = 2131955282;
        public static int workflows_hr_actions_design_type_compensation = 2131955283;
        public static int workflows_hr_actions_design_type_leaveOfAbsence = 2131955284;
        public static int workflows_hr_actions_design_type_position = 2131955285;
        public static int workflows_hr_actions_design_type_reactivate = 2131955286;
        public static int workflows_hr_actions_design_type_rehire = 2131955287;
        public static int workflows_hr_actions_design_type_termination = 2131955288;
        public static int workflows_hr_actions_draft = 2131955289;
        public static int workflows_hr_actions_launched = 2131955290;
        public static int workflows_hr_actions_tab = 2131955291;
        public static int workflows_no_due_date = 2131955292;
        public static int workflows_page_filtered_out = 2131955293;
        public static int workflows_step_description = 2131955294;
        public static int workflows_step_name = 2131955295;
        public static int workflows_task_complete = 2131955296;
        public static int workflows_task_launched = 2131955297;
        public static int workflows_task_not_started = 2131955298;
        public static int workflows_tasks_empty = 2131955299;
        public static int workflows_tasks_tab = 2131955300;
        public static int workflows_title = 2131955301;
        public static int workflows_workflow_detail_admin_task = 2131955302;
        public static int workflows_workflow_detail_completed_by = 2131955303;
        public static int workflows_workflow_detail_current_user = 2131955304;
        public static int workflows_workflow_detail_data_collection = 2131955305;
        public static int workflows_workflow_detail_fillable_form = 2131955306;
        public static int workflows_workflow_detail_skill = 2131955307;
        public static int workflows_workflow_detail_supervisor = 2131955308;
        public static int workflows_workflow_detail_survey = 2131955309;
        public static int workflows_workflow_detail_target_employee = 2131955310;
        public static int workflows_workflow_detail_training = 2131955311;
        public static int workflows_workflows_approve_detail_approve_step = 2131955312;
        public static int workflows_workflows_approve_step_note_approve_step = 2131955313;
        public static int workflows_workflows_approve_step_note_note = 2131955314;
        public static int workflows_workflows_decline_step_note_decline_step = 2131955315;
        public static int workflows_workflows_decline_step_note_decline_to = 2131955316;
        public static int workflows_workflows_decline_step_note_error_message = 2131955317;
        public static int workflows_workflows_decline_step_note_note_required = 2131955318;
        public static int approvers = 2131951721;
        public static int due_date = 2131952268;
        public static int workflows_workflows_decline_to_decline_to = 2131955319;
        public static int workflows_workflows_decline_to_save = 2131955320;
        public static int step = 2131954693;
        public static int workflows_workflows_due_date_step_days_after_assignment = 2131955321;
        public static int workflows_workflows_due_date_step_has_due_date = 2131955322;
        public static int workflows_workflows_due_date_step_set_due_date = 2131955323;
        public static int workflows_workflows_hr_actions_all = 2131955324;
        public static int workflows_workflows_hr_actions_complete = 2131955325;
        public static int workflows_workflows_hr_actions_draft = 2131955326;
        public static int workflows_workflows_hr_actions_empty_state = 2131955327;
        public static int workflows_workflows_hr_actions_launched = 2131955328;
        public static int workflows_workflows_hr_actions_rescinded = 2131955329;
        public static int workflows_workflows_permissions_address_update = 2131955330;
        public static int workflows_workflows_permissions_cancel = 2131955331;
        public static int workflows_workflows_permissions_cancel_launch = 2131955332;
        public static int workflows_workflows_permissions_emergency_contact_update = 2131955333;
        public static int workflows_workflows_permissions_granted_message = 2131955334;
        public static int workflows_workflows_permissions_has_access = 2131955335;
        public static int workflows_workflows_permissions_next = 2131955336;
        public static int workflows_workflows_permissions_no_access = 2131955337;
        public static int workflows_workflows_permissions_permissions = 2131955338;
        public static int workflows_workflows_permissions_remove_errors = 2131955339;
        public static int workflows_workflows_permissions_remove_errors_and_continue = 2131955340;
        public static int workflows_workflows_permissions_remove_errors_text = 2131955341;
        public static int workflows_workflows_permissions_unaccepted_message = 2131955342;
        public static int rescinded = 2131954001;
        public static int access = 2131951691;
        public static int note = 2131952875;
        public static int position_with_id = 2131953622;
        public static int participants = 2131953361;
        public static int decline = 2131952067;
        public static int conditional_path = 2131952040;

        private string() {

        }
    }

    public static final class plurals {
        public static int conditional_paths = 2131820545;
        public static int days = 2131820546;
        public static int employees = 2131820554;
        public static int tasks_to_approve = 2131820582;
        public static int tasks_to_complete = 2131820583;
        public static int workflows_workflow_detail_participants = 2131820593;

        private plurals() {

        }
    }
}
