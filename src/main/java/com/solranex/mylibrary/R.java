package com.solranex.mylibrary;

public final class R {

	public static final class dimen {
		
		public static final int dimen0_5dp = 2131099648;
        public static final int dimen0dp = 2131099649;
        public static final int dimen1000_5dp = 2131099650;
        public static final int dimen1000dp = 2131099651;
        public static final int dimen1001_5dp = 2131099652;
        public static final int dimen1001dp = 2131099653;
        public static final int dimen1002_5dp = 2131099654;
        public static final int dimen1002dp = 2131099655;
        public static final int dimen1003_5dp = 2131099656;
        public static final int dimen1003dp = 2131099657;
        public static final int dimen1004_5dp = 2131099658;
        public static final int dimen1004dp = 2131099659;
        public static final int dimen1005_5dp = 2131099660;
        public static final int dimen1005dp = 2131099661;
        public static final int dimen1006_5dp = 2131099662;
        public static final int dimen1006dp = 2131099663;
        public static final int dimen1007_5dp = 2131099664;
        public static final int dimen1007dp = 2131099665;
        public static final int dimen1008_5dp = 2131099666;
        public static final int dimen1008dp = 2131099667;
        public static final int dimen1009_5dp = 2131099668;
        public static final int dimen1009dp = 2131099669;
        public static final int dimen100_5dp = 2131099670;
        public static final int dimen100_dp = 2131099671;
        public static final int dimen100dp = 2131099672;
        public static final int dimen1010_5dp = 2131099673;
        public static final int dimen1010dp = 2131099674;
        public static final int dimen1011_5dp = 2131099675;
        public static final int dimen1011dp = 2131099676;
        public static final int dimen1012_5dp = 2131099677;
        public static final int dimen1012dp = 2131099678;
        public static final int dimen1013_5dp = 2131099679;
        public static final int dimen1013dp = 2131099680;
        public static final int dimen1014_5dp = 2131099681;
        public static final int dimen1014dp = 2131099682;
        public static final int dimen1015_5dp = 2131099683;
        public static final int dimen1015dp = 2131099684;
        public static final int dimen1016_5dp = 2131099685;
        public static final int dimen1016dp = 2131099686;
        public static final int dimen1017_5dp = 2131099687;
        public static final int dimen1017dp = 2131099688;
        public static final int dimen1018_5dp = 2131099689;
        public static final int dimen1018dp = 2131099690;
        public static final int dimen1019_5dp = 2131099691;
        public static final int dimen1019dp = 2131099692;
        public static final int dimen101_5dp = 2131099693;
        public static final int dimen101_dp = 2131099694;
        public static final int dimen101dp = 2131099695;
        public static final int dimen1020_5dp = 2131099696;
        public static final int dimen1020dp = 2131099697;
        public static final int dimen1021_5dp = 2131099698;
        public static final int dimen1021dp = 2131099699;
        public static final int dimen1022_5dp = 2131099700;
        public static final int dimen1022dp = 2131099701;
        public static final int dimen1023_5dp = 2131099702;
        public static final int dimen1023dp = 2131099703;
        public static final int dimen1024_5dp = 2131099704;
        public static final int dimen1024dp = 2131099705;
        public static final int dimen1025_5dp = 2131099706;
        public static final int dimen1025dp = 2131099707;
        public static final int dimen1026_5dp = 2131099708;
        public static final int dimen1026dp = 2131099709;
        public static final int dimen1027_5dp = 2131099710;
        public static final int dimen1027dp = 2131099711;
        public static final int dimen1028_5dp = 2131099712;
        public static final int dimen1028dp = 2131099713;
        public static final int dimen1029_5dp = 2131099714;
        public static final int dimen1029dp = 2131099715;
        public static final int dimen102_5dp = 2131099716;
        public static final int dimen102_dp = 2131099717;
        public static final int dimen102dp = 2131099718;
        public static final int dimen1030_5dp = 2131099719;
        public static final int dimen1030dp = 2131099720;
        public static final int dimen1031_5dp = 2131099721;
        public static final int dimen1031dp = 2131099722;
        public static final int dimen1032_5dp = 2131099723;
        public static final int dimen1032dp = 2131099724;
        public static final int dimen1033_5dp = 2131099725;
        public static final int dimen1033dp = 2131099726;
        public static final int dimen1034_5dp = 2131099727;
        public static final int dimen1034dp = 2131099728;
        public static final int dimen1035_5dp = 2131099729;
        public static final int dimen1035dp = 2131099730;
        public static final int dimen1036_5dp = 2131099731;
        public static final int dimen1036dp = 2131099732;
        public static final int dimen1037_5dp = 2131099733;
        public static final int dimen1037dp = 2131099734;
        public static final int dimen1038_5dp = 2131099735;
        public static final int dimen1038dp = 2131099736;
        public static final int dimen1039_5dp = 2131099737;
        public static final int dimen1039dp = 2131099738;
        public static final int dimen103_5dp = 2131099739;
        public static final int dimen103_dp = 2131099740;
        public static final int dimen103dp = 2131099741;
        public static final int dimen1040_5dp = 2131099742;
        public static final int dimen1040dp = 2131099743;
        public static final int dimen1041_5dp = 2131099744;
        public static final int dimen1041dp = 2131099745;
        public static final int dimen1042_5dp = 2131099746;
        public static final int dimen1042dp = 2131099747;
        public static final int dimen1043_5dp = 2131099748;
        public static final int dimen1043dp = 2131099749;
        public static final int dimen1044_5dp = 2131099750;
        public static final int dimen1044dp = 2131099751;
        public static final int dimen1045_5dp = 2131099752;
        public static final int dimen1045dp = 2131099753;
        public static final int dimen1046_5dp = 2131099754;
        public static final int dimen1046dp = 2131099755;
        public static final int dimen1047_5dp = 2131099756;
        public static final int dimen1047dp = 2131099757;
        public static final int dimen1048_5dp = 2131099758;
        public static final int dimen1048dp = 2131099759;
        public static final int dimen1049_5dp = 2131099760;
        public static final int dimen1049dp = 2131099761;
        public static final int dimen104_5dp = 2131099762;
        public static final int dimen104_dp = 2131099763;
        public static final int dimen104dp = 2131099764;
        public static final int dimen1050_5dp = 2131099765;
        public static final int dimen1050dp = 2131099766;
        public static final int dimen1051_5dp = 2131099767;
        public static final int dimen1051dp = 2131099768;
        public static final int dimen1052_5dp = 2131099769;
        public static final int dimen1052dp = 2131099770;
        public static final int dimen1053_5dp = 2131099771;
        public static final int dimen1053dp = 2131099772;
        public static final int dimen1054_5dp = 2131099773;
        public static final int dimen1054dp = 2131099774;
        public static final int dimen1055_5dp = 2131099775;
        public static final int dimen1055dp = 2131099776;
        public static final int dimen1056_5dp = 2131099777;
        public static final int dimen1056dp = 2131099778;
        public static final int dimen1057_5dp = 2131099779;
        public static final int dimen1057dp = 2131099780;
        public static final int dimen1058_5dp = 2131099781;
        public static final int dimen1058dp = 2131099782;
        public static final int dimen1059_5dp = 2131099783;
        public static final int dimen1059dp = 2131099784;
        public static final int dimen105_5dp = 2131099785;
        public static final int dimen105_dp = 2131099786;
        public static final int dimen105dp = 2131099787;
        public static final int dimen1060_5dp = 2131099788;
        public static final int dimen1060dp = 2131099789;
        public static final int dimen1061_5dp = 2131099790;
        public static final int dimen1061dp = 2131099791;
        public static final int dimen1062_5dp = 2131099792;
        public static final int dimen1062dp = 2131099793;
        public static final int dimen1063_5dp = 2131099794;
        public static final int dimen1063dp = 2131099795;
        public static final int dimen1064_5dp = 2131099796;
        public static final int dimen1064dp = 2131099797;
        public static final int dimen1065_5dp = 2131099798;
        public static final int dimen1065dp = 2131099799;
        public static final int dimen1066_5dp = 2131099800;
        public static final int dimen1066dp = 2131099801;
        public static final int dimen1067_5dp = 2131099802;
        public static final int dimen1067dp = 2131099803;
        public static final int dimen1068_5dp = 2131099804;
        public static final int dimen1068dp = 2131099805;
        public static final int dimen1069_5dp = 2131099806;
        public static final int dimen1069dp = 2131099807;
        public static final int dimen106_5dp = 2131099808;
        public static final int dimen106_dp = 2131099809;
        public static final int dimen106dp = 2131099810;
        public static final int dimen1070_5dp = 2131099811;
        public static final int dimen1070dp = 2131099812;
        public static final int dimen1071_5dp = 2131099813;
        public static final int dimen1071dp = 2131099814;
        public static final int dimen1072_5dp = 2131099815;
        public static final int dimen1072dp = 2131099816;
        public static final int dimen1073_5dp = 2131099817;
        public static final int dimen1073dp = 2131099818;
        public static final int dimen1074_5dp = 2131099819;
        
		public static final int activity_horizontal_margin = 2131102849;
		public static final int activity_vertical_margin = 2131102850;
	}

	public static final class drawable {

		public static final int f_edittext_frame = 2130837507;
        public static final int p_pressedmask = 2130837515;
        public static final int p_pressedmask_corner = 2130837516;
        public static final int p_solid_orange = 2130837519;
        public static final int p_solid_orange_corner = 2130837520;
        public static final int p_solid_silver_corner = 2130837521;
        public static final int p_solid_theme = 2130837522;
        public static final int p_solid_white = 2130837523;
        public static final int p_solid_white_stroke_grey = 2130837524;
        public static final int r_lightgraystroke_whitesolid = 2130837525;
        public static final int r_solid_orange_topcorner = 2130837526;
        public static final int r_solid_white_corner = 2130837528;
        public static final int r_solid_white_stroke_cornflowerblue = 2130837529;
	}

	public static final class id {

	    public static final int cpb = 2131230853;
		public static final int et_password = 2131230890;

        public static final int iv_btn_left = 2131230926;
        public static final int iv_btn_right = 2131230928;
        public static final int iv_selected_mark = 2131230916;
        public static final int iv_star0 = 2131230863;
        public static final int iv_star1 = 2131230864;
        public static final int iv_star2 = 2131230865;
        public static final int iv_star3 = 2131230866;
        public static final int iv_star4 = 2131230867;

        public static final int list_item_textview = 2131230920;

        public static final int lv_selections = 2131230860;

        public static final int ly_bottom = 2131230779;
        public static final int ly_btn_left = 2131230925;
        public static final int ly_btn_right = 2131230927;
		public static final int ly_topbarlayout = 2131230924;


		public static final int numberPassword = 2131230722;
        public static final int processBar = 2131230859;

		public static final int textPassword = 2131230723;

		public static final int tv_0 = 2131230745;
        public static final int tv_1 = 2131230748;
        public static final int tv_2 = 2131230751;
        public static final int tv_3 = 2131230921;
        public static final int tv_4 = 2131230922;
        public static final int tv_5 = 2131230923;

        public static final int tv_btn_left = 2131230856;
        public static final int tv_btn_right = 2131230858;
        public static final int tv_cancel = 2131230861;
        public static final int tv_content = 2131230855;
        public static final int tv_selection = 2131230915;
        public static final int tv_subtitle = 2131230929;
        public static final int tv_title = 2131230854;

		public static final int v_line = 2131230857;

        public static final int xlistview_footer_content = 2131230930;
        public static final int xlistview_footer_hint_textview = 2131230932;
        public static final int xlistview_footer_progressbar = 2131230931;
        public static final int xlistview_header_arrow = 2131230937;
        public static final int xlistview_header_content = 2131230933;
        

        public static final int xlistview_header_hint_textview = 2131230935;
        public static final int xlistview_header_progressbar = 2131230938;
        public static final int xlistview_header_text = 2131230934;
        public static final int xlistview_header_time = 2131230936;
	}

	public static final class layout {

		public static final int dialog_countdown = 2130968599;
        public static final int dialog_custom = 2130968600;
        public static final int dialog_loading = 2130968601;
        public static final int dialog_selection_from_bottom = 2130968602;

        public static final int dialog_simpleselection_with_title = 2130968604;

		public static final int five_star = 2130968605;

		public static final int item_list_simple_text = 2130968617;
		
 
        public static final int item_simplelist = 2130968621;

		public static final int item_simpletext_with_mark = 2130968622;

		public static final int list_item = 2130968626;

		public static final int password_edittext = 2130968627;
        public static final int top_bar = 2130968628;

		public static final int xlistview_footer = 2130968629;
        public static final int xlistview_header = 2130968630;
	}

	public static final class mipmap {

		public static final int back_white = 2130903040;
        public static final int node_active = 2130903085;
        public static final int node_correct = 2130903086;
        public static final int node_error = 2130903087;
        public static final int node_normal = 2130903088;
        public static final int selected_mark = 2130903116;
        public static final int settings_white = 2130903120;
        public static final int star_empty = 2130903121;
        public static final int star_filled = 2130903123;
        public static final int xlistview_arrow = 2130903141;
	}

	public static final class string {

		public static final int app_name = 2131296264;
        public static final int back = 2131296267;
        public static final int cancel = 2131296271;
        public static final int dealing = 2131296286;
        public static final int eml_point = 2131296290;
        public static final int ok = 2131296327;
        public static final int settings = 2131296353;
        public static final int subtitle = 2131296356;
        public static final int title = 2131296359;
        public static final int userCommentContent = 2131296362;
        public static final int xlistview_footer_hint_normal = 2131296366;
        public static final int xlistview_footer_hint_ready = 2131296367;
        public static final int xlistview_header_hint_loading = 2131296368;
        public static final int xlistview_header_hint_normal = 2131296369;
        public static final int xlistview_header_hint_ready = 2131296370;

		public static final int xlistview_header_last_time = 2131296371;
	}

	public static final class styleable {

		public static final int CircleProgressBar_ciecle_bg_color = 0;
        public static final int CircleProgressBar_ciecle_bg_width = 2;
        public static final int CircleProgressBar_ciecle_fg_color = 1;
        public static final int CircleProgressBar_ciecle_fg_width = 3;
        public static final int CircleProgressBar_radius = 4;

		public static final int[] CircleProgressBar = new int[] { 2130771969,
				2130771970, 2130771971, 2130771972, 2130771973 };
		public static final int CountDownProgressBar_c_bg_color = 3;
        public static final int CountDownProgressBar_c_bg_width = 5;
        public static final int CountDownProgressBar_c_fg_color = 4;
        public static final int CountDownProgressBar_c_fg_width = 6;
        public static final int CountDownProgressBar_c_radius = 7;
        public static final int CountDownProgressBar_dealing_text = 2;
        public static final int CountDownProgressBar_fail_text = 1;
        public static final int CountDownProgressBar_finish_drawable = 11;
        public static final int CountDownProgressBar_success_text = 0;
        public static final int CountDownProgressBar_textSize = 8;
        public static final int CountDownProgressBar_text_bg_bottom_color = 10;
        public static final int CountDownProgressBar_text_bg_top_color = 9;
		public static final int[] CountDownProgressBar = new int[] {
				2130771974, 2130771975, 2130771976,
				2130771977, 
				2130771978, 2130771979,
				2130771980, 2130771981,
				2130771982, 2130771983,
				2130771984, 2130771985 };
		public static final int FiveStarView_defaultStarNumber = 2;
        public static final int FiveStarView_emptyStar = 1;
        public static final int FiveStarView_filledStar = 0;
        public static final int[] FiveStarView = new int[]{2130771986, 2130771987, 2130771988};
		public static final int[] PasswordEditText = new int[]{2130771989};
        public static final int PasswordEditText_inputType = 0;
        
        public static final int PatternLockView_lineWidth = 7;
        public static final int PatternLockView_linkedLineColor = 4;
        public static final int PatternLockView_linkedNodeBg = 1;
        public static final int PatternLockView_normalNodeBg = 0;
        public static final int PatternLockView_padding = 8;
        public static final int PatternLockView_rightLineColor = 6;
        public static final int PatternLockView_rightNodeBg = 3;
        public static final int PatternLockView_spacing = 9;
        public static final int PatternLockView_wrongLineColor = 5;
        public static final int PatternLockView_wrongNodeBg = 2;
        public static final int[] PatternLockView = new int[]{2130771990, 2130771991, 2130771992, 2130771993,
                2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
        public static final int ScrollerNumberPicker_backGroundColor = 6;
        public static final int ScrollerNumberPicker_drawLine = 8;
        public static final int ScrollerNumberPicker_drawMask = 7;
        public static final int ScrollerNumberPicker_drawRect = 10;
        public static final int ScrollerNumberPicker_isEnable = 14;
        public static final int ScrollerNumberPicker_itemNumber = 5;
        public static final int ScrollerNumberPicker_lineColor = 9;
        public static final int ScrollerNumberPicker_maskHight = 12;
        public static final int ScrollerNumberPicker_noEmpty = 13;
        public static final int ScrollerNumberPicker_normalTextColor = 0;
        public static final int ScrollerNumberPicker_normalTextSize = 1;
        public static final int ScrollerNumberPicker_rectDrawable = 11;
        public static final int ScrollerNumberPicker_selecredTextColor = 2;
        public static final int ScrollerNumberPicker_selecredTextSize = 3;
        public static final int ScrollerNumberPicker_unitHight = 4;
        public static final int[] ScrollerNumberPicker = new int[]{2130772000, 2130772001, 2130772002, 2130772003,
                2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
                2130772012, 2130772013, 2130772014};
        public static final int TopBar_barSubtitle = 2;
        public static final int TopBar_barTitle = 1;
        public static final int TopBar_disableCustomBackgroundColor = 0;
        public static final int TopBar_leftButtonImage = 3;
        public static final int TopBar_leftButtonText = 4;
        public static final int TopBar_leftTextColor = 8;
        public static final int TopBar_rightButtonImage = 5;
        public static final int TopBar_rightButtonText = 6;
        public static final int TopBar_rightTextColor = 9;
        public static final int TopBar_subtitleTextColor = 11;
        public static final int TopBar_textColor = 7;
        public static final int TopBar_titleTextColor = 10;
        public static final int[] TopBar = new int[]{2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
                2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026};
	}
}
