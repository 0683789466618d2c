package com.jaldenor.trainmania;

/** Automatically generated file. DO NOT MODIFY */

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int splash=0x7f020001;
    }
    public static final class id {
        public static final int webview=0x7f050000;
    }
    public static final class layout {
        public static final int myweb=0x7f030000;
        public static final int splash_page=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int exit=0x7f040001;
        public static final int no=0x7f040003;
        public static final int yes=0x7f040002;
    }
}
