package me.dm7.barcodescanner.core;

public final class R {

	private R() {
		// unused.
	}

	public static final class integer {

		private integer() {
			// unused.
			
		}

		public static final int viewfinder_border_width = 2131296262;

		public static final int viewfinder_border_length = 2131296261;
	}

	public static final class color {

		private color() {
			// unused.
		}

		public static final int viewfinder_border = 2131034506;
		public static final int viewfinder_laser = 2131034507;
		public static final int viewfinder_mask = 2131034508;

	}

	public static final class id {
		private id() {
			// unused.
		}

		public static final int camera_preview = 2131230935;
		public static final int view_finder_view = 2131231792;
	}

	public static final class layout {
		private layout() {
			// nothing
		}
		public static final int merge_camera_preview_view_finder = 2131361889;

	}

}
