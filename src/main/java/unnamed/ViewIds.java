/*
 * Maps names to int values as public static final fields of one final class, with no methods and
 * no instance state. Most fields carry their value inline and are compile-time constants. The
 * remaining 63 are blank finals that the static block at the end assigns once, when the class is
 * initialized. Taken together, the values follow declaration order: the static block's values drop
 * into the slots the blank fields leave, so ad_view, ad_view_container and add hold 2131230790,
 * 2131230791 and 2131230792. Nothing here changes after initialization, so callers only read
 * fields.
 */
package unnamed;

/**
 * Holds only static final int fields, each set from a literal and none computed from another. A
 * read of an inline-valued field is a constant the compiler has already put at the reading site; a
 * read of a blank field is a field load at run time.
 */
public final class ViewIds {
    /**
     * Lowest value in the table and the start of the run: each later declaration holds one more
     * than the one above it, so TOP_START, fifteen declarations on, holds 2131230735. With an
     * inline literal this is a constant variable. It may appear in switch case labels and
     * annotation values, and reading it from another class does not initialize this class.
     */
    public static final int ALT = 2131230720;
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * Names are ordered by raw character code, which puts every uppercase letter before every
     * lowercase one. So BOTTOM_START sorts ahead of BaseQuickAdapter_databinding_support, because
     * O comes before a, and the values follow suit: 2131230722, then 2131230723.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230723;
    public static final int BaseQuickAdapter_dragging_support = 2131230724;
    public static final int BaseQuickAdapter_swiping_support = 2131230725;
    public static final int BaseQuickAdapter_viewholder_support = 2131230726;
    public static final int CIRCLE = 2131230727;
    public static final int CTRL = 2131230728;
    public static final int FLOWER = 2131230729;
    public static final int FUNCTION = 2131230730;
    public static final int META = 2131230731;
    public static final int SHIFT = 2131230732;
    public static final int SYM = 2131230733;
    public static final int TOP_END = 2131230734;
    public static final int TOP_START = 2131230735;
    public static final int accessibility_action_clickable_span = 2131230736;
    /**
     * The numbered accessibility_custom_action fields are ordered as text, not as numbers: _1 is
     * followed by _10 through _19 before _2 appears. The suffix therefore does not predict the
     * value. _2 holds 2131230749, while _10 holds 2131230739.
     */
    public static final int accessibility_custom_action_0 = 2131230737;
    public static final int accessibility_custom_action_1 = 2131230738;
    public static final int accessibility_custom_action_10 = 2131230739;
    public static final int accessibility_custom_action_11 = 2131230740;
    public static final int accessibility_custom_action_12 = 2131230741;
    public static final int accessibility_custom_action_13 = 2131230742;
    public static final int accessibility_custom_action_14 = 2131230743;
    public static final int accessibility_custom_action_15 = 2131230744;
    public static final int accessibility_custom_action_16 = 2131230745;
    public static final int accessibility_custom_action_17 = 2131230746;
    public static final int accessibility_custom_action_18 = 2131230747;
    public static final int accessibility_custom_action_19 = 2131230748;
    public static final int accessibility_custom_action_2 = 2131230749;
    public static final int accessibility_custom_action_20 = 2131230750;
    public static final int accessibility_custom_action_21 = 2131230751;
    public static final int accessibility_custom_action_22 = 2131230752;
    public static final int accessibility_custom_action_23 = 2131230753;
    public static final int accessibility_custom_action_24 = 2131230754;
    public static final int accessibility_custom_action_25 = 2131230755;
    public static final int accessibility_custom_action_26 = 2131230756;
    public static final int accessibility_custom_action_27 = 2131230757;
    public static final int accessibility_custom_action_28 = 2131230758;
    public static final int accessibility_custom_action_29 = 2131230759;
    public static final int accessibility_custom_action_3 = 2131230760;
    public static final int accessibility_custom_action_30 = 2131230761;
    public static final int accessibility_custom_action_31 = 2131230762;
    public static final int accessibility_custom_action_4 = 2131230763;
    public static final int accessibility_custom_action_5 = 2131230764;
    public static final int accessibility_custom_action_6 = 2131230765;
    public static final int accessibility_custom_action_7 = 2131230766;
    public static final int accessibility_custom_action_8 = 2131230767;
    public static final int accessibility_custom_action_9 = 2131230768;
    public static final int action0 = 2131230769;
    public static final int action_bar = 2131230770;
    public static final int action_bar_activity_content = 2131230771;
    public static final int action_bar_container = 2131230772;
    public static final int action_bar_root = 2131230773;
    public static final int action_bar_spinner = 2131230774;
    public static final int action_bar_subtitle = 2131230775;
    public static final int action_bar_title = 2131230776;
    public static final int action_container = 2131230777;
    public static final int action_context_bar = 2131230778;
    public static final int action_divider = 2131230779;
    public static final int action_image = 2131230780;
    public static final int action_menu_divider = 2131230781;
    public static final int action_menu_presenter = 2131230782;
    public static final int action_mode_bar = 2131230783;
    public static final int action_mode_bar_stub = 2131230784;
    public static final int action_mode_close_button = 2131230785;
    public static final int action_text = 2131230786;
    public static final int actions = 2131230787;
    public static final int activity_chooser_view_content = 2131230788;
    /**
     * The inline run ends at ad_view's 2131230790. The next name is blank, and add resumes at
     * 2131230792, one past the slot the static block fills.
     */
    public static final int ad_attribution = 2131230789;
    public static final int ad_view = 2131230790;
    /**
     * First blank final. With no initializer it is not a constant variable, so a reading class
     * loads it at run time, which initializes this class first. Callers thus always see the
     * 2131230791 the static block assigns, never a copied literal.
     */
    public static final int ad_view_container;
    public static final int add = 2131230792;
    public static final int adjust_height = 2131230793;
    public static final int adjust_width = 2131230794;
    public static final int admob_native_advertiser = 2131230795;
    /**
     * admob_native_body through admob_native_store are blank, yet admob_native_advertiser before
     * them and admob_native_media among them carry inline values. A shared prefix does not decide
     * which kind a field is. The static block supplies 2131230796 to 2131230799 and 2131230801 to
     * 2131230803, on either side of media's 2131230800.
     */
    public static final int admob_native_body;
    public static final int admob_native_call_to_action;
    public static final int admob_native_headline;
    public static final int admob_native_icon;
    public static final int admob_native_media = 2131230800;
    public static final int admob_native_price;
    public static final int admob_native_stars;
    public static final int admob_native_store;
    public static final int alertTitle = 2131230804;
    public static final int all = 2131230805;
    public static final int always = 2131230806;
    public static final int alwaysHide = 2131230807;
    public static final int alwaysShow = 2131230808;
    public static final int alwaysShowAfterTouch = 2131230809;
    /**
     * animation_view and appBarLayout are blank and take the two slots 2131230810 and 2131230811.
     * Those sit between alwaysShowAfterTouch's 2131230809 and async's 2131230812.
     */
    public static final int animation_view;
    public static final int appBarLayout;
    public static final int async = 2131230812;
    public static final int auto = 2131230813;
    public static final int automatic = 2131230814;
    public static final int barrier = 2131230815;
    public static final int beginning = 2131230816;
    public static final int blocking = 2131230817;
    public static final int bottom = 2131230818;
    public static final int bottomPanel = 2131230819;
    public static final int browser_actions_header_text = 2131230820;
    public static final int browser_actions_menu_item_icon = 2131230821;
    public static final int browser_actions_menu_item_text = 2131230822;
    public static final int browser_actions_menu_items = 2131230823;
    public static final int browser_actions_menu_view = 2131230824;
    public static final int btnAddText;
    public static final int btnAddVideo;
    public static final int btnBgColor;
    /**
     * btnCompress is the only inline field among the btn names, holding 2131230828. It is
     * therefore the only one of them that can be a switch case label; a case naming btnNext or any
     * other blank btn field does not compile, because that field is not a constant expression.
     */
    public static final int btnCompress = 2131230828;
    public static final int btnNext;
    public static final int btnOpenNow;
    public static final int btnProcess;
    public static final int btnSelectMusic;
    public static final int btnSelectWatermark;
    public static final int btnSpeed;
    public static final int btnTextColor;
    public static final int buttonPanel = 2131230836;
    public static final int cancel_action = 2131230837;
    public static final int cancel_button = 2131230838;
    /**
     * cbDisableAudio takes 2131230839 in the static block, filling the gap between cancel_button's
     * 2131230838 and center's 2131230840.
     */
    public static final int cbDisableAudio;
    public static final int center = 2131230840;
    public static final int center_horizontal = 2131230841;
    public static final int center_vertical = 2131230842;
    public static final int chains = 2131230843;
    public static final int checkbox = 2131230844;
    public static final int checked = 2131230845;
    public static final int chip = 2131230846;
    public static final int chip_group = 2131230847;
    public static final int chronometer;
    public static final int clear_text = 2131230849;
    public static final int clip_horizontal = 2131230850;
    public static final int clip_vertical = 2131230851;
    public static final int collapseActionView = 2131230852;
    public static final int color_indicator = 2131230853;
    public static final int confirm_button = 2131230854;
    public static final int constraintLayout = 2131230855;
    public static final int container = 2131230856;
    public static final int content = 2131230857;
    public static final int contentPanel = 2131230858;
    public static final int coordinator = 2131230859;
    public static final int custom = 2131230860;
    public static final int customPanel = 2131230861;
    public static final int cut = 2131230862;
    public static final int cut_root = 2131230863;
    public static final int dark = 2131230864;
    public static final int dataBinding = 2131230865;
    public static final int date_picker_actions = 2131230866;
    public static final int decor_content_parent = 2131230867;
    public static final int default_activity_button = 2131230868;
    public static final int design_bottom_sheet = 2131230869;
    public static final int design_menu_item_action_area = 2131230870;
    public static final int design_menu_item_action_area_stub = 2131230871;
    public static final int design_menu_item_text = 2131230872;
    public static final int design_navigation_view = 2131230873;
    public static final int dialog_button = 2131230874;
    public static final int dimensions = 2131230875;
    public static final int direct = 2131230876;
    public static final int disableHome = 2131230877;
    public static final int drawerLayout;
    public static final int dropdown_menu = 2131230879;
    public static final int edit_query = 2131230880;
    public static final int end = 2131230881;
    public static final int end_padder = 2131230882;
    public static final int enterAlways = 2131230883;
    public static final int enterAlwaysCollapsed = 2131230884;
    public static final int etText;
    public static final int et_bubble_input = 2131230886;
    public static final int exitUntilCollapsed = 2131230887;
    /**
     * The exo_ names from exo_ad_overlay to exo_vr are 24 inline fields holding 2131230888 through
     * 2131230911 without a gap. Each of them is a constant variable that the compiler copies into
     * code reading it.
     */
    public static final int exo_ad_overlay = 2131230888;
    public static final int exo_artwork = 2131230889;
    public static final int exo_buffering = 2131230890;
    public static final int exo_content_frame = 2131230891;
    public static final int exo_controller = 2131230892;
    public static final int exo_controller_placeholder = 2131230893;
    public static final int exo_duration = 2131230894;
    public static final int exo_error_message = 2131230895;
    public static final int exo_ffwd = 2131230896;
    public static final int exo_next = 2131230897;
    public static final int exo_overlay = 2131230898;
    public static final int exo_pause = 2131230899;
    public static final int exo_play = 2131230900;
    public static final int exo_position = 2131230901;
    public static final int exo_prev = 2131230902;
    public static final int exo_progress = 2131230903;
    public static final int exo_progress_placeholder = 2131230904;
    public static final int exo_repeat_toggle = 2131230905;
    public static final int exo_rew = 2131230906;
    public static final int exo_shuffle = 2131230907;
    public static final int exo_shutter = 2131230908;
    public static final int exo_subtitles = 2131230909;
    public static final int exo_track_selection_view = 2131230910;
    public static final int exo_vr = 2131230911;
    public static final int expand_activities_button = 2131230912;
    public static final int expanded_menu = 2131230913;
    public static final int fade = 2131230914;
    public static final int fill = 2131230915;
    public static final int fill_horizontal = 2131230916;
    public static final int fill_vertical = 2131230917;
    public static final int filled = 2131230918;
    public static final int filter_chip = 2131230919;
    public static final int fit = 2131230920;
    public static final int fitToContents = 2131230921;
    public static final int fixed = 2131230922;
    public static final int fixed_height = 2131230923;
    public static final int fixed_width = 2131230924;
    public static final int flMain = 2131230925;
    public static final int flNativeAd;
    public static final int flStickerView;
    public static final int forever = 2131230928;
    public static final int frameLayout = 2131230929;
    public static final int ghost_view = 2131230930;
    public static final int ghost_view_holder = 2131230931;
    public static final int glide_custom_view_target_tag = 2131230932;
    public static final int gone = 2131230933;
    public static final int group_divider = 2131230934;
    public static final int groups = 2131230935;
    public static final int guideline = 2131230936;
    public static final int guideline1 = 2131230937;
    public static final int guideline2 = 2131230938;
    public static final int guideline3 = 2131230939;
    public static final int hardware = 2131230940;
    public static final int hideable = 2131230941;
    public static final int home = 2131230942;
    public static final int homeAsUp = 2131230943;
    public static final int horizontal = 2131230944;
    public static final int horizontalScrollView = 2131230945;
    public static final int icon = 2131230946;
    public static final int icon_group = 2131230947;
    public static final int icon_only = 2131230948;
    public static final int ifRoom = 2131230949;
    public static final int image = 2131230950;
    public static final int imageView = 2131230951;
    public static final int imageView1 = 2131230952;
    public static final int imageView2 = 2131230953;
    public static final int image_preview = 2131230954;
    public static final int img_list = 2131230955;
    public static final int info = 2131230956;
    public static final int invisible = 2131230957;
    public static final int italic = 2131230958;
    public static final int item_touch_helper_previous_elevation = 2131230959;
    /**
     * The iv names mix both kinds, with ivDelete and ivIcon inline among blank neighbours. The
     * sequence still runs unbroken across them: ivClose 2131230960, ivCustomeMedia 2131230961,
     * ivDelete 2131230962, ivDone 2131230963.
     */
    public static final int ivClose;
    public static final int ivCustomeMedia;
    public static final int ivDelete = 2131230962;
    public static final int ivDone;
    public static final int ivDrawer;
    public static final int ivIcon = 2131230965;
    public static final int ivImageView;
    public static final int ivLeft;
    public static final int ivRight;
    public static final int ivVideoDur = 2131230969;
    public static final int ivVideoSize = 2131230970;
    public static final int iv_fullscreen = 2131230971;
    public static final int iv_image = 2131230972;
    public static final int iv_mute = 2131230973;
    public static final int iv_play = 2131230974;
    public static final int labeled = 2131230975;
    public static final int largeLabel = 2131230976;
    public static final int left = 2131230977;
    public static final int light = 2131230978;
    public static final int line1 = 2131230979;
    public static final int line3 = 2131230980;
    public static final int linearLayout = 2131230981;
    public static final int linearLayout2 = 2131230982;
    public static final int listMode = 2131230983;
    public static final int list_item = 2131230984;
    /**
     * llBackground, llFinishLoading, llPhotoBucket, llText and llVideo are blank. llBottom, llMain
     * and llMusic between them are inline, at 2131230986, 2131230988 and 2131230989.
     */
    public static final int llBackground;
    public static final int llBottom = 2131230986;
    public static final int llFinishLoading;
    public static final int llMain = 2131230988;
    public static final int llMusic = 2131230989;
    public static final int llPhotoBucket;
    public static final int llText;
    public static final int llVideo;
    public static final int load_more_load_end_view = 2131230993;
    public static final int load_more_load_fail_view = 2131230994;
    public static final int load_more_loading_view = 2131230995;
    public static final int loading_progress = 2131230996;
    public static final int loading_text = 2131230997;
    public static final int lottie_layer_name = 2131230998;
    public static final int mCardView = 2131230999;
    /**
     * Because a blank final is read at run time, a new value given to it in the static block
     * reaches callers compiled earlier. A new inline value, such as mCardView's, does not, since
     * the compiler already copied 2131230999 into each caller's class file; those callers keep the
     * old number until recompiled.
     */
    public static final int mContentRootView;
    public static final int masked = 2131231001;
    /**
     * mbtnNext, mbtnSpeedAdd and mbtnSpeedMinus are blank and receive the three consecutive values
     * 2131231002 to 2131231004, after masked's 2131231001 and before media_actions' 2131231005.
     */
    public static final int mbtnNext;
    public static final int mbtnSpeedAdd;
    public static final int mbtnSpeedMinus;
    public static final int media_actions = 2131231005;
    public static final int menu_delete = 2131231006;
    public static final int menu_share = 2131231007;
    public static final int message = 2131231008;
    public static final int middle = 2131231009;
    public static final int mini = 2131231010;
    public static final int month_grid = 2131231011;
    public static final int month_navigation_bar = 2131231012;
    public static final int month_navigation_fragment_toggle = 2131231013;
    public static final int month_navigation_next = 2131231014;
    public static final int month_navigation_previous = 2131231015;
    public static final int month_title = 2131231016;
    public static final int mtrl_calendar_day_selector_frame = 2131231017;
    public static final int mtrl_calendar_days_of_week = 2131231018;
    public static final int mtrl_calendar_frame = 2131231019;
    public static final int mtrl_calendar_main_pane = 2131231020;
    public static final int mtrl_calendar_months = 2131231021;
    public static final int mtrl_calendar_selection_frame = 2131231022;
    public static final int mtrl_calendar_text_input_frame = 2131231023;
    public static final int mtrl_calendar_year_selector_frame = 2131231024;
    public static final int mtrl_card_checked_layer_id = 2131231025;
    public static final int mtrl_child_content_container = 2131231026;
    public static final int mtrl_internal_children_alpha_tag = 2131231027;
    public static final int mtrl_picker_fullscreen = 2131231028;
    public static final int mtrl_picker_header = 2131231029;
    public static final int mtrl_picker_header_selection_text = 2131231030;
    public static final int mtrl_picker_header_title_and_selection = 2131231031;
    public static final int mtrl_picker_header_toggle = 2131231032;
    public static final int mtrl_picker_text_input_date = 2131231033;
    public static final int mtrl_picker_text_input_range_end = 2131231034;
    public static final int mtrl_picker_text_input_range_start = 2131231035;
    public static final int mtrl_picker_title_text = 2131231036;
    public static final int multiply = 2131231037;
    public static final int navigation_header_container = 2131231038;
    public static final int never = 2131231039;
    public static final int noScroll = 2131231040;
    public static final int none = 2131231041;
    public static final int normal = 2131231042;
    public static final int notification_background = 2131231043;
    public static final int notification_main_column = 2131231044;
    public static final int notification_main_column_container = 2131231045;
    public static final int number = 2131231046;
    public static final int off = 2131231047;
    public static final int on = 2131231048;
    public static final int onAttachStateChangeListener = 2131231049;
    public static final int onDateChanged = 2131231050;
    public static final int one = 2131231051;
    public static final int other = 2131231052;
    public static final int outline = 2131231053;
    public static final int pView = 2131231054;
    public static final int packed = 2131231055;
    public static final int parallax = 2131231056;
    public static final int parent = 2131231057;
    public static final int parentPanel = 2131231058;
    public static final int parent_matrix = 2131231059;
    public static final int password_toggle = 2131231060;
    /**
     * pbProgress and progressBar are distinct fields with distinct values, 2131231061 and
     * 2131231067. Neither is an alias of the other.
     */
    public static final int pbProgress;
    public static final int peekHeight = 2131231062;
    public static final int percent = 2131231063;
    public static final int pin = 2131231064;
    public static final int playerView;
    public static final int previewFrameLayout = 2131231066;
    public static final int progressBar;
    public static final int progress_circular = 2131231068;
    public static final int progress_horizontal = 2131231069;
    public static final int progress_view = 2131231070;
    public static final int radio = 2131231071;
    public static final int range = 2131231072;
    /**
     * rangeSeekBar, recyclerView and recyclerViewAlbum are blank and take 2131231073 to
     * 2131231075, between range's 2131231072 and relativeLayout's 2131231076.
     */
    public static final int rangeSeekBar;
    public static final int recyclerView;
    public static final int recyclerViewAlbum;
    public static final int relativeLayout = 2131231076;
    public static final int repeatPlay = 2131231077;
    public static final int restart = 2131231078;
    public static final int reverse = 2131231079;
    public static final int right = 2131231080;
    public static final int right_icon = 2131231081;
    public static final int right_side = 2131231082;
    /**
     * rlNoVideos is blank at 2131231083, while tvNoVideos further down is inline at 2131231189.
     * Which kind a field is depends on the field itself, not on a name it resembles.
     */
    public static final int rlNoVideos;
    public static final int rounded = 2131231084;
    public static final int save_non_transition_alpha = 2131231085;
    public static final int save_overlay_view = 2131231086;
    public static final int scale = 2131231087;
    public static final int screen = 2131231088;
    public static final int scroll = 2131231089;
    public static final int scrollIndicatorDown = 2131231090;
    public static final int scrollIndicatorUp = 2131231091;
    public static final int scrollView = 2131231092;
    public static final int scrollable = 2131231093;
    public static final int search_badge = 2131231094;
    public static final int search_bar = 2131231095;
    public static final int search_button = 2131231096;
    public static final int search_close_btn = 2131231097;
    public static final int search_edit_frame = 2131231098;
    public static final int search_go_btn = 2131231099;
    public static final int search_mag_icon = 2131231100;
    public static final int search_plate = 2131231101;
    public static final int search_src_text = 2131231102;
    public static final int search_voice_btn = 2131231103;
    public static final int seekBarBitrate = 2131231104;
    public static final int seekBarRatio = 2131231105;
    public static final int select_dialog_listview = 2131231106;
    public static final int selected = 2131231107;
    public static final int shortcut = 2131231108;
    public static final int showCustom = 2131231109;
    public static final int showHome = 2131231110;
    public static final int showTitle = 2131231111;
    public static final int showWhenTouch = 2131231112;
    public static final int single = 2131231113;
    public static final int skipCollapsed = 2131231114;
    public static final int slide = 2131231115;
    public static final int smallLabel = 2131231116;
    public static final int snackbar_action = 2131231117;
    public static final int snackbar_text = 2131231118;
    public static final int snap = 2131231119;
    public static final int snapMargins = 2131231120;
    public static final int software = 2131231121;
    public static final int spaceToolbar = 2131231122;
    public static final int spacer = 2131231123;
    public static final int spherical_gl_surface_view = 2131231124;
    public static final int split_action_bar = 2131231125;
    public static final int spread = 2131231126;
    public static final int spread_inside = 2131231127;
    public static final int src_atop = 2131231128;
    public static final int src_in = 2131231129;
    public static final int src_over = 2131231130;
    public static final int standard = 2131231131;
    public static final int start = 2131231132;
    public static final int status_bar_latest_event_content = 2131231133;
    public static final int stickerView = 2131231134;
    public static final int stretch = 2131231135;
    /**
     * sttop and stvFact are the only blank fields among the names starting with s. The static
     * block gives them 2131231136 and 2131231137, which sit between stretch's 2131231135 and
     * submenuarrow's 2131231138.
     */
    public static final int sttop;
    public static final int stvFact;
    public static final int submenuarrow = 2131231138;
    public static final int submit_area = 2131231139;
    public static final int surface_view = 2131231140;
    public static final int tabMode = 2131231141;
    public static final int tag_accessibility_actions = 2131231142;
    public static final int tag_accessibility_clickable_spans = 2131231143;
    public static final int tag_accessibility_heading = 2131231144;
    public static final int tag_accessibility_pane_title = 2131231145;
    public static final int tag_screen_reader_focusable = 2131231146;
    public static final int tag_transition_group = 2131231147;
    public static final int tag_unhandled_key_event_manager = 2131231148;
    public static final int tag_unhandled_key_listeners = 2131231149;
    public static final int test_checkbox_android_button_tint = 2131231150;
    public static final int test_checkbox_app_button_tint = 2131231151;
    public static final int text = 2131231152;
    public static final int text2 = 2131231153;
    public static final int textEnd = 2131231154;
    public static final int textSpacerNoButtons = 2131231155;
    public static final int textSpacerNoTitle = 2131231156;
    public static final int textStart = 2131231157;
    public static final int textView3 = 2131231158;
    public static final int textWatcher = 2131231159;
    public static final int text_input_end_icon = 2131231160;
    public static final int text_input_start_icon = 2131231161;
    public static final int textinput_counter = 2131231162;
    public static final int textinput_error = 2131231163;
    public static final int textinput_helper_text = 2131231164;
    public static final int texture_view = 2131231165;
    public static final int thumb = 2131231166;
    public static final int time = 2131231167;
    public static final int time_view = 2131231168;
    public static final int title = 2131231169;
    public static final int titleDividerNoCustom = 2131231170;
    public static final int title_template = 2131231171;
    /**
     * toolbar is blank at 2131231172, between title_template's 2131231171 and top's 2131231173.
     */
    public static final int toolbar;
    public static final int top = 2131231173;
    public static final int topPanel = 2131231174;
    public static final int touch_outside = 2131231175;
    public static final int transition_current_scene = 2131231176;
    public static final int transition_layout_save = 2131231177;
    public static final int transition_position = 2131231178;
    public static final int transition_scene_layoutid_cache = 2131231179;
    public static final int transition_transform = 2131231180;
    public static final int tv1 = 2131231181;
    public static final int tvBitRate = 2131231182;
    public static final int tvBitRatePercent = 2131231183;
    public static final int tvDescription = 2131231184;
    /**
     * Seven tv names are blank: tvDestPath, tvEndTime, tvPhotoBuckCount, tvPhotoBuckname,
     * tvProgress, tvStartTime and tvTime. Their inline neighbours, such as tvDuration2 at
     * 2131231187 and tvNoVideos at 2131231189, bracket them; tvEndTime takes 2131231188.
     */
    public static final int tvDestPath;
    public static final int tvDuration = 2131231186;
    public static final int tvDuration2 = 2131231187;
    public static final int tvEndTime;
    public static final int tvNoVideos = 2131231189;
    public static final int tvPhotoBuckCount;
    public static final int tvPhotoBuckname;
    public static final int tvProgress;
    public static final int tvRes1 = 2131231193;
    public static final int tvRes2 = 2131231194;
    public static final int tvResPercent = 2131231195;
    public static final int tvResolution = 2131231196;
    public static final int tvSize = 2131231197;
    public static final int tvSize2 = 2131231198;
    public static final int tvStartTime;
    public static final int tvTime;
    public static final int tv_action_done = 2131231201;
    public static final int tv_count = 2131231202;
    public static final int tv_name = 2131231203;
    public static final int tv_prompt = 2131231204;
    public static final int tv_show_count = 2131231205;
    public static final int txtFileName = 2131231206;
    /**
     * txtNoData and txtTitle are blank, at 2131231207 and 2131231209. txtText between them is
     * inline at 2131231208.
     */
    public static final int txtNoData;
    public static final int txtText = 2131231208;
    public static final int txtTitle;
    public static final int txt_load_more_load_end = 2131231210;
    public static final int txtxFinishTimer;
    public static final int unchecked = 2131231212;
    public static final int uniform = 2131231213;
    public static final int unlabeled = 2131231214;
    public static final int up = 2131231215;
    public static final int useLogo = 2131231216;
    public static final int vertical = 2131231217;
    public static final int video_decoder_gl_surface_view = 2131231218;
    /**
     * Last blank final, at 2131231219. Every field after it, through zoom, is inline.
     */
    public static final int viewPager;
    public static final int view_image = 2131231220;
    public static final int view_offset_helper = 2131231221;
    public static final int visible = 2131231222;
    public static final int when_playing = 2131231223;
    public static final int wide = 2131231224;
    public static final int withText = 2131231225;
    public static final int wrap = 2131231226;
    public static final int wrap_content = 2131231227;
    /**
     * Highest value in the table. The span from ALT's 2131230720 to this 2131231228 is 508, so the
     * 509 declarations, inline and blank together, fill it with one value each, and no two fields
     * share a value.
     */
    public static final int zoom = 2131231228;

    // Assigned at class init, so these are not compile-time constants.
    static {
        // Runs once, when the class is first initialized. Reading a blank field from another class
        // starts it and returns only after it finishes; reading an inline field does not start it.
        // The block assigns the 63 blank finals in declaration order. The compiler requires each
        // to be assigned exactly once here, so dropping an assignment, or assigning the same field
        // twice, does not compile.
        ad_view_container = 2131230791;
        admob_native_body = 2131230796;
        admob_native_call_to_action = 2131230797;
        admob_native_headline = 2131230798;
        admob_native_icon = 2131230799;
        admob_native_price = 2131230801;
        admob_native_stars = 2131230802;
        admob_native_store = 2131230803;
        // These two fill the slots 2131230810 and 2131230811 left between alwaysShowAfterTouch and
        // async.
        animation_view = 2131230810;
        appBarLayout = 2131230811;
        btnAddText = 2131230825;
        btnAddVideo = 2131230826;
        btnBgColor = 2131230827;
        btnNext = 2131230829;
        btnOpenNow = 2131230830;
        btnProcess = 2131230831;
        btnSelectMusic = 2131230832;
        btnSelectWatermark = 2131230833;
        btnSpeed = 2131230834;
        btnTextColor = 2131230835;
        // cbDisableAudio's 2131230839 keeps the run unbroken between cancel_button and center.
        cbDisableAudio = 2131230839;
        chronometer = 2131230848;
        drawerLayout = 2131230878;
        etText = 2131230885;
        flNativeAd = 2131230926;
        flStickerView = 2131230927;
        ivClose = 2131230960;
        ivCustomeMedia = 2131230961;
        ivDone = 2131230963;
        ivDrawer = 2131230964;
        ivImageView = 2131230966;
        ivLeft = 2131230967;
        ivRight = 2131230968;
        llBackground = 2131230985;
        llFinishLoading = 2131230987;
        llPhotoBucket = 2131230990;
        llText = 2131230991;
        llVideo = 2131230992;
        // mContentRootView takes 2131231000, the slot between mCardView's 2131230999 and masked's
        // 2131231001.
        mContentRootView = 2131231000;
        mbtnNext = 2131231002;
        mbtnSpeedAdd = 2131231003;
        mbtnSpeedMinus = 2131231004;
        pbProgress = 2131231061;
        // playerView and progressBar are not adjacent: previewFrameLayout's inline 2131231066 sits
        // between their 2131231065 and 2131231067.
        playerView = 2131231065;
        progressBar = 2131231067;
        rangeSeekBar = 2131231073;
        recyclerView = 2131231074;
        recyclerViewAlbum = 2131231075;
        rlNoVideos = 2131231083;
        // The only two assignments for names starting with s.
        sttop = 2131231136;
        stvFact = 2131231137;
        toolbar = 2131231172;
        tvDestPath = 2131231185;
        tvEndTime = 2131231188;
        tvPhotoBuckCount = 2131231190;
        tvPhotoBuckname = 2131231191;
        tvProgress = 2131231192;
        tvStartTime = 2131231199;
        tvTime = 2131231200;
        txtNoData = 2131231207;
        txtTitle = 2131231209;
        txtxFinishTimer = 2131231211;
        // Final assignment. It completes the run from vertical's 2131231217 and
        // video_decoder_gl_surface_view's 2131231218, up to view_image's 2131231220.
        viewPager = 2131231219;
    }
}
