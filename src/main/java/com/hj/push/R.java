package com.hj.push;

public final class R {

    public static final class color {
        public static final int hwpush_bgcolor = 2131034255;
        public static final int hwpush_black = 2131034256;
        public static final int hwpush_black_color = 2131034257;
        public static final int hwpush_bt_txt_nor = 2131034258;
        public static final int hwpush_select_color = 2131034259;
        public static final int hwpush_text_color_history_url = 2131034260;
        public static final int hwpush_text_color_snapshot_title = 2131034261;
        public static final int hwpush_white = 2131034262;
    }

    public static final class plurals {
        public static final int hwpush_delete_tip = 2131558400;
    }

    public static final class string {
        public static final int app_name = 2131623966;
        public static final int hwpush_ability_value = 2131624073;
        public static final int hwpush_cancel = 2131624074;
        public static final int hwpush_collect = 2131624075;
        public static final int hwpush_collect_tip = 2131624076;
        public static final int hwpush_collect_tip_known = 2131624077;
        public static final int hwpush_delete = 2131624078;
        public static final int hwpush_deltitle = 2131624079;
        public static final int hwpush_dialog_limit_message = 2131624080;
        public static final int hwpush_dialog_limit_ok = 2131624081;
        public static final int hwpush_dialog_limit_title = 2131624082;
        public static final int hwpush_forward = 2131624083;
        public static final int hwpush_goback = 2131624084;
        public static final int hwpush_loading_title = 2131624085;
        public static final int hwpush_msg_collect = 2131624086;
        public static final int hwpush_msg_favorites = 2131624087;
        public static final int hwpush_no_collection = 2131624088;
        public static final int hwpush_refresh = 2131624089;
        public static final int hwpush_request_provider_permission = 2131624090;
        public static final int hwpush_richmedia = 2131624091;
        public static final int cloudpush_app_name = 2131623997;

        public static final int hwpush_selectall = 2131624092;
        public static final int hwpush_unselectall = 2131624093;
    }

    public static final class style {
        public static final int hwpush_NoActionBar = 2131689876;
    }
}
