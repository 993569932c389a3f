package com.vallelin.splash;

public final class R
{
    public static final class layout
    {
        public static final int pre_defined_splash = 0x7f0c0068;
    }
    public static final class id
    {
        public static final int splash_app_icon = 0x7f09018d;
        public static final int splash_app_name = 0x7f09018e;
    }
    public static final class dimen
    {
        public static final int space_huge = 0x7f0700df;
        public static final int space_large = 0x7f0700e0;
        public static final int space_medium = 0x7f0700e1;
        public static final int space_small = 0x7f0700e5;
        public static final int space_micro = 0x7f0700e2;
        public static final int space_mini = 0x7f0700e3;
        public static final int space_nano = 0x7f0700e4;
        public static final int space_extra_small = 0x7f0700de;
        public static final int space_zero = 0x7f0700e6;
        public static final int app_icon_size = 0x7f070051;

        public static final int title_text_size = 0x7f0700eb;
        public static final int subtitle_text_size = 0x7f0700e7;
        public static final int regular_text_size = 0x7f0700da;
        public static final int small_text_size = 0x7f0700dc;
        public static final int smaller_text_size = 0x7f0700dd;
    }
}
