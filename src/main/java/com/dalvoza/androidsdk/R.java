package com.dalvoza.androidsdk;

public final class R {
	private R() {
	}

	public static final class xml {
		private xml() {
		}

		public static int sdk_file_paths = 2132148233;
	}

	public static final class id {
		private id() {
		}

		public static int sign_with_photo_toolbar = 2131362691;

		public static int sign_with_photo_image = 2131362689;

		public static int sign_with_photo_image_container = 2131362690;

		public static int sign_with_photo_bottom_text = 2131362686;

		public static int sign_with_photo_bottom_view = 2131362687;

		public static int sign_with_photo_fab = 2131362688;
	}

	public static final class layout {
		private layout() {
		}

		public static int ds_sign_with_photo_activity = 2131558472;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int blank_photo_large = 2131230926;

		public static int ic_camera_white = 2131231182;
	}

	public static final class style {
		private style() {
		}

		public static int sign_with_photo_image_view_container_background = 2132018484;

		public static int sign_with_photo_main_view = 2132018485;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int swp_bottom_text_margin = 2131166119;

		public static int swp_bottom_view_min_height = 2131166120;

		public static int swp_fab_margin = 2131166121;
	}

	public static final class bool {
		private bool() {
		}

		public static int isLargeScreen = 2131034120;
	}
}
