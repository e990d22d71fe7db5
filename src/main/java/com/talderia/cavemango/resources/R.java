package com.talderia.cavemango.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int install_provider_paths = 2131689472;
    }

    public static final class string {
        private string() {
        }

        public static final int adjust_init = 2131492903;
        public static final int adjust_level = 2131492904;
        public static final int adjust_level_1 = 2131492905;
        public static final int adjust_level_2 = 2131492906;
        public static final int adjust_level_3 = 2131492907;
        public static final int adjust_login = 2131492908;
        public static final int adjust_new_player = 2131492909;
        public static final int adjust_payment = 2131492910;
        public static final int adjust_register = 2131492911;
        public static final int adjust_token = 2131492912;
        public static final int admob_app_id = 2131492913;
        public static final int app_id = 2131492914;
        public static final int app_name = 2131492915;
        public static final int default_web_client_id = 2131493035;
        public static final int enable_net_analysis = 2131493036;
        public static final int facebook_app_id = 2131493037;
        public static final int fb_login_protocol_scheme = 2131493038;
        public static final int game_id = 2131493039;
        public static final int gcm_defaultSenderId = 2131493041;
        public static final int google_api_key = 2131493042;
        public static final int google_app_id = 2131493043;
        public static final int google_crash_reporting_api_key = 2131493044;
        public static final int google_storage_bucket = 2131493045;
        public static final int iron_source_app_key = 2131493046;
        public static final int project_id = 2131493054;
    }

    public static final class array {
        private array() {
        }

        public static final int analysis_ips = 2130837504;
    }
}
