package common.android.sender.retrofit2;

/**
 * retrofit2-sender 库的资源 ID
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        /**
         * 网络异常
         */
        public static final int error_network = 2131755527;

        /**
         * 服务异常
         */
        public static final int error_server = 2131755548;

        /**
         * 服务无响应
         */
        public static final int error_server_timeout = 2131755549;

        public static final int app_name = 2131755073;
    }

    public static final class color {
        private color() {
        }

        /**
         * AlertDialog按钮的颜色
         */
        public static final int alertDialog_btn_color = 2131099678;

        /**
         * AlertDialog文本的颜色
         */
        public static final int alertDialog_text_color = 2131099680;
    }

    public static final class style {
        private style() {
        }

        public static final int SendLoadingDialog_Content = 2131820963;
    }

    public static final class id {
        private id() {
        }

        public static final int apifragment_bt_closeLimit = 2131296350;
        public static final int apifragment_bt_getDBInfo = 2131296351;
        public static final int apifragment_bt_start = 2131296352;
        public static final int apifragment_bt_stop = 2131296353;
        public static final int apifragment_et_setting = 2131296354;
        public static final int apifragment_lv_msglist = 2131296355;
        public static final int apifragment_sw_getDebugMode = 2131296356;
        public static final int apifragment_tv_note = 2131296357;

        public static final int cancel_view = 2131296464;

        public static final int configfragment_lv_configlist = 2131296669;
        public static final int itme_config_tv_key = 2131297048;
        public static final int itme_config_tv_value = 2131297049;
        public static final int itme_msgtest_maxlength = 2131297050;
        public static final int itme_msgtest_msgtype = 2131297051;
        public static final int itme_msgtest_realtime = 2131297052;
        public static final int itme_msgtest_send = 2131297053;

        public static final int load_progress = 2131297124;

        public static final int logfragment_bt_clearlog = 2131297135;
        public static final int logfragment_bt_readlog = 2131297136;
        public static final int logfragment_et_filterlog = 2131297137;
        public static final int logfragment_lv_log = 2131297138;

        public static final int message_txt = 2131297235;

        public static final int ubtdebug_api_tv = 2131297902;
        public static final int ubtdebug_config_tv = 2131297903;
        public static final int ubtdebug_log_tv = 2131297904;
        public static final int ubtdebug_page_vp = 2131297905;
        public static final int ubtdebug_switch_tab_ll = 2131297906;
        public static final int ubtdebug_tab_api_ll = 2131297907;
        public static final int ubtdebug_tab_config_ll = 2131297908;
        public static final int ubtdebug_tab_line_iv = 2131297909;
        public static final int ubtdebug_tab_log_ll = 2131297910;
        public static final int view_info_tv_info = 2131297969;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_ubtdebug = 2131492919;
        public static final int fragment_api = 2131493140;
        public static final int fragment_config = 2131493142;
        public static final int fragment_log = 2131493143;
        public static final int item_config = 2131493236;
        public static final int item_msgtest = 2131493238;

        public static final int send_loading_progress = 2131493322;

        public static final int view_info = 2131493334;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int cancel_alpha = 2131623941;

        public static final int send_loading = 2131623988;
        public static final int send_loading_icon = 2131623989;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int send_loading_progress = 2131232062;
        public static final int send_loading_progress_dialog_bg = 2131232063;
    }

}
