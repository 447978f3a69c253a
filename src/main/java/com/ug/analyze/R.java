package com.ug.analyze;

public final class R {

    public R() {}

    public static final class style {

        public style() {}

        public static final int AppBaseTheme = 2130968576;
        public static final int AppTheme = 2130968577;
    }


    public static final class string {

        public string() {}

        public static final int app_name = 2130903040;
    }


    public static final class drawable {

        public drawable() {}

        public static final int ic_launcher = 2130837504;
    }

}
