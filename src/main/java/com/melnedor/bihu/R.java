package com.melnedor.bihu;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int bg_loading_view = 0x7f010000;
        public static final int sdk_init_loading = 0x7f010001;
    }

    public static final class id {
        private id() {}

        public static final int iv_icon = 0x7f020000;
        public static final int ll_content = 0x7f020001;
        public static final int tv_text = 0x7f020002;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f030000;
        public static final int activity_main2 = 0x7f030001;
        public static final int loading_view = 0x7f030002;
    }

    public static final class xml {
        private xml() {}

        public static final int asfile_paths = 0x7f070000;
        public static final int sdk_file_paths = 0x7f070001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f050000;
    }
}
