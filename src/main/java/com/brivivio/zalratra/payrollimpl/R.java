package com.brivivio.zalratra.payrollimpl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int img_payroll_checklist = 2131231907;

        private drawable() {
        }
    }
}
