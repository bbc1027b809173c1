package cn.selvonia.caihanzi;

public final class R {

    public static final class anim {
        public static final int cycle_5 = 2130968576;
        public static final int fade = 2130968577;
        public static final int hyperspace_out = 2130968578;
        public static final int layout_random_fade = 2130968579;
        public static final int remove_cover = 2130968580;
        public static final int shake = 2130968581;
        public static final int slide_top_to_bottom = 2130968582;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int Black = 2131099655;
        public static final int Blue = 2131099659;
        public static final int LightBlueBackground = 2131099649;
        public static final int LightPinkBackground = 2131099650;
        public static final int Red = 2131099657;
        public static final int TableHeaderColor = 2131099654;
        public static final int TableHeaderRed = 2131099658;
        public static final int TextViewColor = 2131099651;
        public static final int TextViewLinesBackgroundColor = 2131099653;
        public static final int TextViewLinesColor = 2131099652;
        public static final int White = 2131099656;
        public static final int bk_bg_1 = 2131099670;
        public static final int bk_bg_1_press = 2131099671;
        public static final int black = 2131099668;
        public static final int coldBlue = 2131099666;
        public static final int greenEnd = 2131099665;
        public static final int greenMid = 2131099664;
        public static final int greenStart = 2131099663;
        public static final int homeBlueBackground = 2131099648;
        public static final int hotpink = 2131099667;
        public static final int translucent_background = 2131099660;
        public static final int translucent_green = 2131099662;
        public static final int transparent_background = 2131099661;
        public static final int white = 2131099669;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int about_down = 2130837504;
        public static final int about_up = 2130837505;
        public static final int all_back = 2130837506;
        public static final int all_back_sel = 2130837507;
        public static final int answer = 2130837508;
        public static final int answer_press = 2130837509;
        public static final int answer_right_bg = 2130837510;
        public static final int back_button_icon = 2130837511;
        public static final int back_down = 2130837512;
        public static final int back_up = 2130837513;
        public static final int bk_bg1_btn = 2130837514;
        public static final int blue_point = 2130837515;
        public static final int btn_back_nor = 2130837516;
        public static final int btn_main = 2130837517;
        public static final int btn_main_bg = 2130837518;
        public static final int btn_main_pressed = 2130837519;
        public static final int button_blue = 2130837520;
        public static final int button_blue_focused = 2130837521;
        public static final int button_normal_blue = 2130837522;
        public static final int buytip_bg = 2130837523;
        public static final int buytip_cancel = 2130837524;
        public static final int buytip_cancel_sel = 2130837525;
        public static final int buytip_ok = 2130837526;
        public static final int buytip_ok_sel = 2130837527;
        public static final int cancel_button_icon = 2130837528;
        public static final int chooselevel_lock = 2130837529;
        public static final int chooselevel_lock_press = 2130837530;
        public static final int chooselevel_unlock = 2130837531;
        public static final int chooselevel_unlock_press = 2130837532;
        public static final int classic_platform_corners_bg = 2130837533;
        public static final int coverhanzi = 2130837534;
        public static final int edittext_back = 2130837535;
        public static final int game_coin_icon = 2130837536;
        public static final int game_level_title = 2130837537;
        public static final int game_line = 2130837538;
        public static final int game_wordblank = 2130837539;
        public static final int green_button_selector = 2130837540;
        public static final int green_progress = 2130837541;
        public static final int gridbg = 2130837542;
        public static final int grzy_kuangkuang_lv = 2130837543;
        public static final int hanzibk_bk = 2130837544;
        public static final int hanzibk_menu_bk = 2130837545;
        public static final int ic_launcher = 2130837546;
        public static final int light_blue_point = 2130837547;
        public static final int lock_btn = 2130837548;
        public static final int logo12 = 2130837549;
        public static final int next_button_icon = 2130837550;
        public static final int ok_button_icon = 2130837551;
        public static final int pass_next = 2130837552;
        public static final int pass_next_sel = 2130837553;
        public static final int pass_share = 2130837554;
        public static final int pass_share_sel = 2130837555;
        public static final int sound1 = 2130837556;
        public static final int sound2 = 2130837557;
        public static final int unlock_btn = 2130837558;
        public static final int weixin_button_icon = 2130837559;
        public static final int word = 2130837560;
        public static final int word_button_icon = 2130837561;
        public static final int word_press = 2130837562;
        public static final int zjm_green_btn = 2130837563;
        public static final int zjm_green_btn_sel = 2130837564;
        public static final int zjm_yxbj = 2130837565;
        public static final int zy_sk_huang = 2130837566;
    }

    public static final class id {
        public static final int BtnOK = 2131361810;
        public static final int BtnRestart = 2131361808;
        public static final int BtnShare = 2131361812;
        public static final int EditTextChar = 2131361809;
        public static final int GridView = 2131361805;
        public static final int TextViewCharacter = 2131361804;
        public static final int add = 2131361830;
        public static final int adsRl = 2131361823;
        public static final int back = 2131361828;
        public static final int btn_ans = 2131361832;
        public static final int btn_cancel = 2131361797;
        public static final int btn_next = 2131361795;
        public static final int btn_ok = 2131361798;
        public static final int btn_sound = 2131361815;
        public static final int btn_start1 = 2131361813;
        public static final int btn_start2 = 2131361814;
        public static final int button_cacel = 2131361800;
        public static final int button_done = 2131361801;
        public static final int game = 2131361802;
        public static final int gridview = 2131361821;
        public static final int imageView1 = 2131361820;
        public static final int imgv_question_bg = 2131361833;
        public static final int item_btn = 2131361822;
        public static final int layout_dialogview = 2131361799;
        public static final int lhelp = 2131361811;
        public static final int linear = 2131361807;
        public static final int listview = 2131361817;
        public static final int loading_nameText = 2131361825;
        public static final int loading_versionsText = 2131361826;
        public static final int money = 2131361831;
        public static final int pass_answer = 2131361794;
        public static final int pass_view = 2131361792;
        public static final int progress_horizontal = 2131361806;
        public static final int root = 2131361816;
        public static final int stage_index = 2131361793;
        public static final int start_image = 2131361824;
        public static final int textview = 2131361818;
        public static final int title_bar = 2131361827;
        public static final int title_bar_coins = 2131361829;
        public static final int topLayout = 2131361803;
        public static final int tv_dialog_message = 2131361796;
        public static final int word_select_container = 2131361819;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int answer_right = 2130903041;
        public static final int dialog_view = 2130903042;
        public static final int dialogview = 2130903043;
        public static final int game = 2130903044;
        public static final int main = 2130903045;
        public static final int menu_list = 2130903046;
        public static final int menu_list_item = 2130903047;
        public static final int name_select = 2130903048;
        public static final int self_ui_gridview_item = 2130903049;
        public static final int splash = 2130903050;
        public static final int title_bar = 2130903051;
        public static final int topic_part = 2130903052;
    }

    public static final class raw {
        public static final int click = 2131034112;
    }

    public static final class string {
        public static final int ButtonNext = 2131230725;
        public static final int CharHint = 2131230724;
        public static final int ExitButtonCancel = 2131230732;
        public static final int ExitButtonOK = 2131230731;
        public static final int ExitMessage = 2131230730;
        public static final int ExitTitle = 2131230729;
        public static final int LevelDialogTitle = 2131230728;
        public static final int MenuScore = 2131230733;
        public static final int MenuSetting = 2131230734;
        public static final int OKButton = 2131230723;
        public static final int ScoreTableTitleGrade = 2131230726;
        public static final int ScoreTableTitleScore = 2131230727;
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static final int hello_world = 2131230721;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Theme_Transparent = 2131296258;
    }
}
