package com.welvalor.sdk;

public final class R {

    public static final class attr {
        public static final int feedbackBackArrowImage = 2130772154;
        public static final int feedbackBackground = 2130772155;
        public static final int feedbackCommitButtonBackground = 2130772156;
        public static final int feedbackCommitButtonTextColor = 2130772157;
        public static final int feedbackContentLeftNumberColor = 2130772158;
        public static final int feedbackInnerTitleBarColor = 2130772159;
        public static final int feedbackInnerTitleLeftTextColor = 2130772160;
        public static final int feedbackInnerTitleRightTextColor = 2130772161;
        public static final int feedbackListFooterFontColor = 2130772162;
        public static final int feedbackListReplierContentTextColor = 2130772163;
        public static final int feedbackListReplierNameTextColor = 2130772164;
        public static final int feedbackListReplierTimeTextColor = 2130772165;
        public static final int feedbackListReplyBackground = 2130772166;
        public static final int feedbackListUserContentTextColor = 2130772167;
        public static final int feedbackListUserNameTextColor = 2130772168;
        public static final int feedbackListUserTimeTextColor = 2130772169;
        public static final int feedbackTitleBarBackground = 2130772170;
        public static final int feedbackTitleBarTextColor = 2130772171;
        public static final int feedbackTitleColor = 2130772172;
        public static final int isFDAutoLoadOnBottom = 2130772206;
        public static final int isFDDropDownStyle = 2130772207;
        public static final int isFDOnBottomStyle = 2130772208;
    }

    public static final class color {
        public static final int feedback_attr_content_left_color = 2131034219;
        public static final int feedback_background_color = 2131034220;
        public static final int feedback_blue_color = 2131034221;
        public static final int feedback_common_text_color = 2131034222;
        public static final int feedback_common_text_light_color = 2131034223;
        public static final int feedback_contact_layout_normal_color = 2131034224;
        public static final int feedback_contact_layout_press_color = 2131034225;
        public static final int feedback_divider_line_color = 2131034226;
        public static final int feedback_drop_down_list_footer_font_color = 2131034227;
        public static final int feedback_drop_down_list_header_font_color = 2131034228;
        public static final int feedback_drop_down_list_header_second_font_color = 2131034229;
        public static final int feedback_edit_text_hint_color = 2131034230;
        public static final int feedback_inner_title_background_color = 2131034231;
        public static final int feedback_publish_time_text_color = 2131034232;
        public static final int feedback_text_view_normal_color = 2131034233;
        public static final int feedback_text_view_press_color = 2131034234;
        public static final int feedback_title_layout_background_color = 2131034235;
    }

    public static final class dimen {
        public static final int feedback_drop_down_list_footer_button_height = 2131099834;
        public static final int feedback_drop_down_list_footer_button_margin_left = 2131099835;
        public static final int feedback_drop_down_list_footer_progress_bar_height = 2131099836;
        public static final int feedback_drop_down_list_header_padding_bottom = 2131099837;
        public static final int feedback_drop_down_list_header_padding_top = 2131099838;
        public static final int feedback_drop_down_list_header_progress_bar_height = 2131099839;
        public static final int feedback_drop_down_list_header_release_min_distance = 2131099840;
        public static final int feedback_show_image_height = 2131099841;
        public static final int feedback_show_image_width = 2131099842;
    }

    public static final class drawable {
        public static final int feedback_add_image_default = 2131165308;
        public static final int feedback_back_arrow_normal = 2131165309;
        public static final int feedback_back_arrow_press = 2131165310;
        public static final int feedback_back_arrow_selector = 2131165311;
        public static final int feedback_close_image_normal = 2131165312;
        public static final int feedback_close_image_press = 2131165313;
        public static final int feedback_commit_button_selector = 2131165314;
        public static final int feedback_contact_layout_background = 2131165315;
        public static final int feedback_drop_down_list_arrow = 2131165316;
        public static final int feedback_empty_default_image = 2131165317;
        public static final int feedback_loading_image = 2131165318;
        public static final int feedback_no_data_image = 2131165319;
        public static final int feedback_progress_bar_style = 2131165320;
        public static final int feedback_progress_loading_anim = 2131165321;
        public static final int feedback_qq_contact_image = 2131165322;
        public static final int feedback_reply_background = 2131165323;
        public static final int feedback_sad_image = 2131165324;
        public static final int feedback_select_image_check_selected = 2131165325;
        public static final int feedback_select_image_check_unselected = 2131165326;
        public static final int feedback_select_image_default_camera = 2131165327;
        public static final int feedback_select_image_default_error = 2131165328;
        public static final int feedback_text_view_color_selector = 2131165329;
        public static final int feedback_wechat_contact_image = 2131165330;
    }

    public static final class id {
        public static final int commit_button = 2131230776;
        public static final int feedback_contact_divider_view = 2131230821;
        public static final int feedback_contact_edit_text = 2131230822;
        public static final int feedback_contact_qq_number_text_view = 2131230823;
        public static final int feedback_contact_us_layout = 2131230824;
        public static final int feedback_contact_wechat_number_text_view = 2131230825;
        public static final int feedback_content_drop_down_list_view = 2131230826;
        public static final int feedback_content_edit_text = 2131230827;
        public static final int feedback_content_left_tips_text_view = 2131230828;
        public static final int feedback_drop_down_list_footer_button = 2131230829;
        public static final int feedback_drop_down_list_footer_progress_bar = 2131230830;
        public static final int feedback_drop_down_list_header_default_text = 2131230831;
        public static final int feedback_drop_down_list_header_default_text_layout = 2131230832;
        public static final int feedback_drop_down_list_header_image = 2131230833;
        public static final int feedback_drop_down_list_header_progress_bar = 2131230834;
        public static final int feedback_drop_down_list_header_second_text = 2131230835;
        public static final int feedback_image_view_indicator = 2131230836;
        public static final int feedback_image_view_page_failed_view = 2131230837;
        public static final int feedback_image_view_page_image_view = 2131230838;
        public static final int feedback_image_view_page_loading_bar = 2131230839;
        public static final int feedback_image_view_view_pager = 2131230840;
        public static final int feedback_item_feedback_content_text_view = 2131230841;
        public static final int feedback_item_feedback_picture_1 = 2131230842;
        public static final int feedback_item_feedback_picture_2 = 2131230843;
        public static final int feedback_item_feedback_picture_3 = 2131230844;
        public static final int feedback_item_feedback_picture_4 = 2131230845;
        public static final int feedback_item_feedback_pictures_layout = 2131230846;
        public static final int feedback_item_feedback_reply_layout = 2131230847;
        public static final int feedback_item_publish_time_text_view = 2131230848;
        public static final int feedback_item_reply_content_text_view = 2131230849;
        public static final int feedback_item_reply_name_text_view = 2131230850;
        public static final int feedback_item_reply_time_text_view = 2131230851;
        public static final int feedback_item_user_name_text_view = 2131230852;
        public static final int feedback_mine_feedback_empty_layout = 2131230853;
        public static final int feedback_pictures_upload_count_text_view = 2131230854;
        public static final int feedback_preview_text = 2131230855;
        public static final int feedback_qq_contact_layout = 2131230856;
        public static final int feedback_select_image_back = 2131230857;
        public static final int feedback_select_image_commit = 2131230858;
        public static final int feedback_select_image_grid_view = 2131230859;
        public static final int feedback_select_item_image_check = 2131230860;
        public static final int feedback_select_item_image_mask = 2131230861;
        public static final int feedback_select_item_image_view = 2131230862;
        public static final int feedback_show_image_close = 2131230863;
        public static final int feedback_show_image_image = 2131230864;
        public static final int feedback_show_image_item_1 = 2131230865;
        public static final int feedback_show_image_item_2 = 2131230866;
        public static final int feedback_show_image_item_3 = 2131230867;
        public static final int feedback_show_image_item_4 = 2131230868;
        public static final int feedback_show_image_progress = 2131230869;
        public static final int feedback_title = 2131230870;
        public static final int feedback_title_top_layout = 2131230871;
        public static final int feedback_top_title_main = 2131230872;
        public static final int feedback_top_title_mine = 2131230873;
        public static final int feedback_wechat_contact_layout = 2131230874;
        public static final int select_item_layout = 2131231011;
    }

    public static final class layout {
        public static final int activity_feedback_image_select = 2131361821;
        public static final int activity_feedback_main = 2131361822;
        public static final int activity_feedback_mine = 2131361823;
        public static final int feedback_drop_down_list_footer = 2131361846;
        public static final int feedback_drop_down_list_header = 2131361847;
        public static final int feedback_image_view_layout = 2131361848;
        public static final int feedback_image_view_page_item = 2131361849;
        public static final int feedback_list_item_layout = 2131361850;
        public static final int feedback_main_header_view = 2131361851;
        public static final int feedback_select_image_item_camera = 2131361852;
        public static final int feedback_select_image_item_image = 2131361853;
        public static final int feedback_show_image_item = 2131361854;
    }

    public static final class string {
        public static final int app_name = 2131623966;
        public static final int drop_down_list_footer_default_text = 2131624011;
        public static final int drop_down_list_footer_loading_text = 2131624012;
        public static final int drop_down_list_footer_no_more_text = 2131624013;
        public static final int drop_down_list_header_default_text = 2131624014;
        public static final int drop_down_list_header_loading_text = 2131624015;
        public static final int drop_down_list_header_pull_text = 2131624016;
        public static final int drop_down_list_header_release_text = 2131624017;
        public static final int feedback_back_text = 2131624021;
        public static final int feedback_clipboard_text = 2131624022;
        public static final int feedback_commit_content_failed_text = 2131624023;
        public static final int feedback_commit_content_success_tips = 2131624024;
        public static final int feedback_commit_content_text = 2131624025;
        public static final int feedback_commit_empty_content_tips_text = 2131624026;
        public static final int feedback_commit_less_content_tips_text = 2131624027;
        public static final int feedback_contact_qq_name_text = 2131624028;
        public static final int feedback_contact_title_text = 2131624029;
        public static final int feedback_contact_wechat_name_text = 2131624030;
        public static final int feedback_edit_hint_contact_text = 2131624031;
        public static final int feedback_edit_hint_q_and_a_text = 2131624032;
        public static final int feedback_feedback_content_title_text = 2131624033;
        public static final int feedback_image_view_count_text = 2131624034;
        public static final int feedback_load_data_failed = 2131624035;
        public static final int feedback_load_more_data = 2131624036;
        public static final int feedback_loading_data = 2131624037;
        public static final int feedback_main_text = 2131624038;
        public static final int feedback_mine_no_data_text = 2131624039;
        public static final int feedback_mine_text = 2131624040;
        public static final int feedback_network_disabled = 2131624041;
        public static final int feedback_no_more_data = 2131624042;
        public static final int feedback_no_more_data_text = 2131624043;
        public static final int feedback_pictures_count_text = 2131624044;
        public static final int feedback_pictures_title_text = 2131624045;
        public static final int feedback_q_and_a_content_tips_html_text = 2131624046;
        public static final int feedback_question_and_advice_text = 2131624047;
        public static final int feedback_select_image_album = 2131624048;
        public static final int feedback_select_image_commit_text = 2131624049;
        public static final int feedback_select_image_preview_text = 2131624050;
        public static final int feedback_select_tips_text = 2131624051;
        public static final int feedback_uploading_images_tips_text = 2131624052;
        public static final int select_image_camera_text = 2131624106;
    }

    public static final class style {
        public static final int AppTheme = 2131689479;
        public static final int FeedbackBaseTheme = 2131689642;
        public static final int FeedbackPopupDialog = 2131689643;
        public static final int FeedbackShowImageTheme = 2131689644;
        public static final int feedback_drop_down_list_footer_font_style = 2131689864;
        public static final int feedback_drop_down_list_footer_progress_bar_style = 2131689865;
        public static final int feedback_drop_down_list_header_font_style = 2131689866;
        public static final int feedback_drop_down_list_header_progress_bar_style = 2131689867;
        public static final int feedback_drop_down_list_header_second_font_style = 2131689868;
    }

    public static final class styleable {
        public static final int[] attrIds = {R.attr.isFDAutoLoadOnBottom, R.attr.isFDDropDownStyle, R.attr.isFDOnBottomStyle};
        public static final int feedback_drop_down_list_attr_isFDAutoLoadOnBottom = 0;
        public static final int feedback_drop_down_list_attr_isFDDropDownStyle = 1;
        public static final int feedback_drop_down_list_attr_isFDOnBottomStyle = 2;
    }
}
