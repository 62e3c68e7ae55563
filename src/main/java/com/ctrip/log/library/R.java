package com.ctrip.log.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int checkbox=2131296606;
        public static final int text=2131297762;

        public static final int addtag = 2131296331;
        public static final int content = 2131296680;
        public static final int tag = 2131297752;
        public static final int unchecked_all = 2131297911;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_logcontroller = 2131492906;
        public static final int item = 2131493235;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_box=2131230835;
    }
}
