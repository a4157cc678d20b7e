package com.mitadex.imageconverter;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int UrlCardEndColor = 2131099648;
        public static final int UrlCardStartColor = 2131099649;
        public static final int aiColor = 2131099677;
        public static final int appBlack = 2131099680;
        public static final int background_color = 2131099681;
        public static final int background_color_Light = 2131099682;
        public static final int bgColorBlackWhite = 2131099687;
        public static final int bgEditLinkColor = 2131099688;
        public static final int bgGreenishEndColor = 2131099689;
        public static final int bgGreenishStartColor = 2131099690;
        public static final int bgPinkEndColor = 2131099691;
        public static final int bgPinkStartColor = 2131099692;
        public static final int bgYellowEndColor = 2131099693;
        public static final int bgYellowStartColor = 2131099694;
        public static final int black = 2131099695;
        public static final int blue = 2131099696;
        public static final int blue_button_color = 2131099697;
        public static final int blue_button_color_light = 2131099698;
        public static final int bmpColor = 2131099699;
        public static final int borderColor = 2131099700;
        public static final int bottom_nav_un_selected_color = 2131099701;
        public static final int cardDarkColor = 2131099716;
        public static final int cardLightColor = 2131099717;
        public static final int cardTvColor = 2131099718;
        public static final int categoryToolsSelectedColor = 2131099723;
        public static final int categoryToolsUnSelectedColor = 2131099724;
        public static final int colorAccent = 2131099725;
        public static final int colorPrimaryDark = 2131099726;
        public static final int contact_color = 2131099738;
        public static final int darkBlue = 2131099739;
        public static final int darkPink = 2131099740;
        public static final int darkPurple = 2131099741;
        public static final int dark_red = 2131099742;
        public static final int docsColor = 2131099785;
        public static final int email_color = 2131099786;
        public static final int epsColor = 2131099787;
        public static final int event_color = 2131099790;
        public static final int fav_black_icon_color = 2131099791;
        public static final int fav_white_icon_color = 2131099792;
        public static final int filesCardEndColor = 2131099793;
        public static final int filesCardStartColor = 2131099794;
        public static final int galleryCardEndColor = 2131099797;
        public static final int galleryCardStartColor = 2131099798;
        public static final int gifColor = 2131099799;
        public static final int googleCardEndColor = 2131099800;
        public static final int googleCardStartColor = 2131099801;
        public static final int gray_bg = 2131099802;
        public static final int gray_light = 2131099803;
        public static final int green = 2131099804;
        public static final int grey_stoke = 2131099805;
        public static final int hrColor = 2131099808;
        public static final int ic_launcher_background = 2131099809;
        public static final int icoColor = 2131099810;
        public static final int jpegColor = 2131099811;
        public static final int jpgColor = 2131099812;
        public static final int lightPink = 2131099813;
        public static final int lightPurple = 2131099814;
        public static final int light_blue = 2131099815;
        public static final int light_greenish = 2131099816;
        public static final int light_red = 2131099817;
        public static final int line = 2131099818;
        public static final int location_color = 2131099819;
        public static final int message_color = 2131100419;
        public static final int nav_icons_color = 2131100475;
        public static final int offer_bg = 2131100478;
        public static final int pdfColor = 2131100479;
        public static final int phone_color = 2131100480;
        public static final int pngColor = 2131100481;
        public static final int pro_bg_circle = 2131100490;
        public static final int pro_btn_end = 2131100491;
        public static final int pro_btn_start = 2131100492;
        public static final int psdColor = 2131100493;
        public static final int purple_200 = 2131100494;
        public static final int purple_500 = 2131100495;
        public static final int purple_700 = 2131100496;
        public static final int qualityColor = 2131100497;
        public static final int rawColor = 2131100498;
        public static final int scan_qr_color = 2131100501;
        public static final int sub_text_color = 2131100506;
        public static final int svgColor = 2131100507;
        public static final int switch_button_color = 2131100508;
        public static final int teal_200 = 2131100515;
        public static final int teal_700 = 2131100516;
        public static final int textColor = 2131100517;
        public static final int textColorBlackWhite = 2131100518;
        public static final int text_color = 2131100519;
        public static final int texts_color = 2131100520;
        public static final int tiffColor = 2131100521;
        public static final int toolbar_bottom_card = 2131100522;
        public static final int toolbar_bottom_card_color = 2131100523;
        public static final int toolsCardColor = 2131100524;
        public static final int toolsCategoryTextColor = 2131100525;
        public static final int transparent = 2131100528;
        public static final int webpColor = 2131100529;
        public static final int white = 2131100530;
        public static final int wifi_color = 2131100531;
        public static final int yellow = 2131100532;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ad_bg = 2131230840;
        public static final int ad_free_bg = 2131230841;
        public static final int ads = 2131230844;
        public static final int ai_icon = 2131230845;
        public static final int back_icon = 2131230848;
        public static final int bg_blue_button = 2131230849;
        public static final int bg_circular_selected_blue = 2131230850;
        public static final int bg_circular_unselcted = 2131230851;
        public static final int bg_convert_format_for_icon = 2131230852;
        public static final int bg_convert_quality_card = 2131230853;
        public static final int bg_corner_blue_back_white = 2131230854;
        public static final int bg_email = 2131230855;
        public static final int bg_facebook = 2131230856;
        public static final int bg_files_card = 2131230857;
        public static final int bg_gallery_card = 2131230858;
        public static final int bg_google_card = 2131230859;
        public static final int bg_greenish = 2131230860;
        public static final int bg_import_link = 2131230861;
        public static final int bg_item = 2131230862;
        public static final int bg_item_blue = 2131230863;
        public static final int bg_item_blue_stroke = 2131230864;
        public static final int bg_nav_icons = 2131230865;
        public static final int bg_pink = 2131230866;
        public static final int bg_selected_image = 2131230867;
        public static final int bg_share = 2131230868;
        public static final int bg_size_comparing = 2131230869;
        public static final int bg_solid_blue = 2131230870;
        public static final int bg_tools_main = 2131230871;
        public static final int bg_tools_main_selected = 2131230872;
        public static final int bg_tools_sub_main = 2131230873;
        public static final int bg_transparent = 2131230874;
        public static final int bg_twitter = 2131230875;
        public static final int bg_url_card = 2131230876;
        public static final int bg_whatsapp = 2131230877;
        public static final int bg_white = 2131230878;
        public static final int bg_white_corner = 2131230879;
        public static final int bg_white_gray_border_corner_round = 2131230880;
        public static final int bg_yellow = 2131230881;
        public static final int blue_stoke_bg = 2131230882;
        public static final int blue_stoke_circle = 2131230883;
        public static final int bmp_icon = 2131230884;
        public static final int bottom_nav_color = 2131230885;
        public static final int check = 2131230894;
        public static final int circle = 2131230895;
        public static final int circle_blue = 2131230896;
        public static final int circle_gray = 2131230897;
        public static final int circle_light_blue = 2131230898;
        public static final int close = 2131230899;
        public static final int conversion = 2131230919;
        public static final int convert_2 = 2131230920;
        public static final int converted = 2131230921;
        public static final int docx_icon = 2131230927;
        public static final int drawer_icon = 2131230928;
        public static final int email = 2131230929;
        public static final int emoji_rate = 2131230930;
        public static final int eps_icon = 2131230931;
        public static final int facebook = 2131230932;
        public static final int file = 2131230933;
        public static final int files_icon = 2131230934;
        public static final int gallery_icon = 2131230935;
        public static final int giff_icon = 2131230936;
        public static final int google_photo_icon = 2131230937;
        public static final int grey_stoke_bg = 2131230940;
        public static final int grey_stoke_circle = 2131230941;
        public static final int home = 2131230942;
        public static final int ic_arrow_back = 2131230943;
        public static final int ic_arrow_drop_down = 2131230946;
        public static final int ic_camera = 2131230953;
        public static final int ic_compress = 2131230956;
        public static final int ic_crop = 2131230957;
        public static final int ic_de_select = 2131230958;
        public static final int ic_delete = 2131230959;
        public static final int ic_delete_white = 2131230960;
        public static final int ic_edit = 2131230961;
        public static final int ic_hamber = 2131230963;
        public static final int ic_launcher_background = 2131230965;
        public static final int ic_launcher_foreground = 2131230966;
        public static final int ic_launcher_manual_background = 2131230967;
        public static final int ic_more = 2131230971;
        public static final int ic_redo_black = 2131230976;
        public static final int ic_redo_gray = 2131230977;
        public static final int ic_rotate_horizontal = 2131230978;
        public static final int ic_rotate_vertical = 2131230981;
        public static final int ic_selected = 2131230983;
        public static final int ic_share = 2131230984;
        public static final int ic_thumb = 2131230985;
        public static final int ic_tick = 2131230986;
        public static final int ic_undo_black = 2131230987;
        public static final int ic_undo_gray = 2131230988;
        public static final int ico_icon = 2131230989;
        public static final int icon_delete = 2131230990;
        public static final int ills1 = 2131230991;
        public static final int img_forest = 2131230992;
        public static final int jpeg_icon = 2131230994;
        public static final int jpg_icon = 2131230995;
        public static final int logo_new = 2131230996;
        public static final int nav_contact_us = 2131231055;
        public static final int nav_converted_image = 2131231056;
        public static final int nav_dark_mode = 2131231057;
        public static final int nav_home = 2131231058;
        public static final int nav_privacy_policy = 2131231059;
        public static final int nav_rate_us = 2131231060;
        public static final int nav_share_app = 2131231061;
        public static final int nav_terms_of_use = 2131231062;
        public static final int nav_tools = 2131231063;
        public static final int nci_dark = 2131231065;
        public static final int nci_light = 2131231066;
        public static final int nci_share_icon = 2131231067;
        public static final int nci_tools_icon = 2131231068;
        public static final int no_name_icon = 2131231069;
        public static final int offer_bg = 2131231083;
        public static final int one = 2131231084;
        public static final int pdf = 2131231085;
        public static final int pdf_icon = 2131231086;
        public static final int play = 2131231087;
        public static final int png_icon = 2131231088;
        public static final int pro_btn_bg = 2131231089;
        public static final int pro_img = 2131231090;
        public static final int progress_cricle = 2131231091;
        public static final int psd_icon = 2131231092;
        public static final int rate_us_bg = 2131231093;
        public static final int raw_icon = 2131231094;
        public static final int rename_file_active = 2131231095;
        public static final int rename_file_dark = 2131231096;
        public static final int rename_file_light = 2131231097;
        public static final int restore_purchase = 2131231098;
        public static final int review_star = 2131231099;
        public static final int rocker = 2131231100;
        public static final int rocket = 2131231101;
        public static final int rocket2 = 2131231102;
        public static final int rotate = 2131231103;
        public static final int sad = 2131231104;
        public static final int select_all = 2131231105;
        public static final int share = 2131231106;
        public static final int smile = 2131231107;
        public static final int smile_illustration = 2131231108;
        public static final int speaker = 2131231109;
        public static final int splash_icon = 2131231110;
        public static final int star = 2131231111;
        public static final int star2 = 2131231112;
        public static final int svg_icon = 2131231113;
        public static final int text = 2131231115;
        public static final int three = 2131231116;
        public static final int tiff_icon = 2131231117;
        public static final int tools = 2131231118;
        public static final int twitter = 2131231121;
        public static final int two = 2131231122;
        public static final int url_icon = 2131231123;
        public static final int webp_icon = 2131231124;
        public static final int whatsapp = 2131231125;
        public static final int yellow_circle = 2131231126;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto = 2131296256;
        public static final int roboto_medium = 2131296257;
        public static final int verdanab = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static final int Tv = 2131361809;
        public static final int Tv2 = 2131361810;
        public static final int Tv3 = 2131361811;
        public static final int action_layout = 2131361860;
        public static final int adLayout = 2131361869;
        public static final int adView = 2131361870;
        public static final int ad_layout = 2131361871;
        public static final int adsLayoutTools = 2131361875;
        public static final int aiLayout = 2131361876;
        public static final int aiRadio = 2131361877;
        public static final int allImagesRecycler = 2131361881;
        public static final int allSelectFill = 2131361882;
        public static final int allSelectNoFill = 2131361883;
        public static final int appToolbarTitle = 2131361890;
        public static final int app_toolbar = 2131361891;
        public static final int backArrow = 2131361899;
        public static final int basic_price_tv = 2131361902;
        public static final int basic_price_tv2 = 2131361903;
        public static final int basic_price_tv3 = 2131361904;
        public static final int bgBox = 2131361908;
        public static final int bgMainConvertFormat = 2131361909;
        public static final int bg_main = 2131361910;
        public static final int bmpLayout = 2131361912;
        public static final int bmpRadio = 2131361913;
        public static final int body = 2131361914;
        public static final int bottomNavigationView = 2131361916;
        public static final int bottom_nav_converted = 2131361917;
        public static final int bottom_nav_home = 2131361918;
        public static final int bottom_nav_tools = 2131361919;
        public static final int btnCamera = 2131361929;
        public static final int btnCancel = 2131361930;
        public static final int btnConvert = 2131361931;
        public static final int btnDone = 2131361932;
        public static final int btnNo = 2131361933;
        public static final int btnOk = 2131361934;
        public static final int btnRadio = 2131361935;
        public static final int btnSave = 2131361936;
        public static final int btnSaveLayout = 2131361937;
        public static final int btnSaveToGallery = 2131361938;
        public static final int btnShare = 2131361939;
        public static final int btnShareLayout = 2131361940;
        public static final int btnStopConverting = 2131361941;
        public static final int btnYes = 2131361942;
        public static final int button = 2131361943;
        public static final int buttonLayout = 2131361944;
        public static final int categoryItemRecycler = 2131361950;
        public static final int changeMode = 2131361959;
        public static final int close = 2131361968;
        public static final int compressImage = 2131361972;
        public static final int compressLayout = 2131361973;
        public static final int compressLevelCard = 2131361974;
        public static final int compressLevelSeekBar = 2131361975;
        public static final int compressLevelValue = 2131361976;
        public static final int contactUs = 2131361979;
        public static final int convertFormatDeleteImage = 2131361985;
        public static final int convertFormatEditImage = 2131361986;
        public static final int convertFormatImage = 2131361987;
        public static final int convertFormatImagesCount = 2131361988;
        public static final int convertFormatImagesRecycler = 2131361989;
        public static final int convertFormatRecycler = 2131361990;
        public static final int convert_count = 2131361991;
        public static final int convertedFormatImagesRecycler = 2131361992;
        public static final int convertedImage = 2131361993;
        public static final int count = 2131361996;
        public static final int counter = 2131361997;
        public static final int creditLayout = 2131362000;
        public static final int cropImage = 2131362001;
        public static final int cropImageView = 2131362002;
        public static final int cropLayout = 2131362003;
        public static final int customQuality = 2131362008;
        public static final int customQualitySwitch = 2131362009;
        public static final int customQualityVal = 2131362010;
        public static final int darkMode = 2131362013;
        public static final int des_txt = 2131362022;
        public static final int description = 2131362023;
        public static final int disPlayImage = 2131362032;
        public static final int discountMonthly = 2131362037;
        public static final int discountWeekly = 2131362038;
        public static final int discountYearly = 2131362039;
        public static final int displayName = 2131362041;
        public static final int docxLayout = 2131362042;
        public static final int docxRadio = 2131362043;
        public static final int doubleLayout = 2131362044;
        public static final int drawer = 2131362053;
        public static final int drawerLayout = 2131362054;
        public static final int dropDownIcon = 2131362055;
        public static final int dropDownLayout = 2131362056;
        public static final int editImageMainLayout = 2131362063;
        public static final int editNameCardLayout = 2131362064;
        public static final int editNameImage = 2131362065;
        public static final int editNameLayout = 2131362066;
        public static final int editingImage = 2131362069;
        public static final int eightyQButton = 2131362070;
        public static final int eightyQLayout = 2131362071;
        public static final int email = 2131362073;
        public static final int epsLayout = 2131362079;
        public static final int epsRadio = 2131362080;
        public static final int facebook = 2131362085;
        public static final int filesCard = 2131362087;
        public static final int first = 2131362092;
        public static final int fivDelete = 2131362098;
        public static final int fivTools = 2131362099;
        public static final int folderImage = 2131362103;
        public static final int folderImagesCount = 2131362104;
        public static final int folderName = 2131362105;
        public static final int folderRecycler = 2131362106;
        public static final int frame_layout = 2131362109;
        public static final int fullViewImage = 2131362111;
        public static final int galleryCard = 2131362113;
        public static final int generate_tv = 2131362114;
        public static final int giffLayout = 2131362117;
        public static final int giffRadio = 2131362118;
        public static final int googleCard = 2131362125;
        public static final int header = 2131362131;
        public static final int header_title = 2131362132;
        public static final int home = 2131362135;
        public static final int hundredQLayout = 2131362139;
        public static final int hundredQRadio = 2131362140;
        public static final int icCross = 2131362141;
        public static final int icHamber = 2131362142;
        public static final int icoLayout = 2131362148;
        public static final int icoRadio = 2131362149;
        public static final int imageCard = 2131362157;
        public static final int imageConverting = 2131362158;
        public static final int imageView = 2131362159;
        public static final int imageView2 = 2131362160;
        public static final int img = 2131362161;
        public static final int imgNci = 2131362162;
        public static final int insta = 2131362167;
        public static final int isActive = 2131362170;
        public static final int isActive2 = 2131362171;
        public static final int isActive3 = 2131362172;
        public static final int isActiveOutline = 2131362173;
        public static final int isActiveOutline2 = 2131362174;
        public static final int isActiveOutline3 = 2131362175;
        public static final int itemCreatedDate = 2131362177;
        public static final int itemImage = 2131362178;
        public static final int itemName = 2131362179;
        public static final int itemSize = 2131362180;
        public static final int jpegLayout = 2131362182;
        public static final int jpegRadio = 2131362183;
        public static final int jpgLayout = 2131362184;
        public static final int jpgRadio = 2131362185;
        public static final int line = 2131362194;
        public static final int loading_ad = 2131362200;
        public static final int loading_layout = 2131362201;
        public static final int mainAllImagesLayout = 2131362203;
        public static final int mainFivLayout = 2131362204;
        public static final int mainToolbar = 2131362205;
        public static final int mainToolbarTitle = 2131362206;
        public static final int mainToolsLayout = 2131362207;
        public static final int monthly_plan = 2131362242;
        public static final int monthly_price = 2131362243;
        public static final int moreToolsCategory = 2131362244;
        public static final int multipleSelectionToolbarLayout = 2131362269;
        public static final int nav_contact_us = 2131362271;
        public static final int nav_converted_image = 2131362272;
        public static final int nav_dark_mode = 2131362273;
        public static final int nav_home = 2131362274;
        public static final int nav_privacy_policy = 2131362275;
        public static final int nav_rate_us = 2131362276;
        public static final int nav_share_app = 2131362277;
        public static final int nav_terms_of_use = 2131362278;
        public static final int nav_tools = 2131362279;
        public static final int nci_delete = 2131362287;
        public static final int nci_share = 2131362288;
        public static final int nci_tools = 2131362289;
        public static final int nestedScroll = 2131362290;
        public static final int ninetyQButton = 2131362294;
        public static final int ninetyQLayout = 2131362295;
        public static final int noImageConverted = 2131362296;
        public static final int notNow = 2131362302;
        public static final int pdfLayout = 2131362339;
        public static final int pdfRadio = 2131362340;
        public static final int phoneImage = 2131362343;
        public static final int pngLayout = 2131362345;
        public static final int pngRadio = 2131362346;
        public static final int privacy = 2131362350;
        public static final int privacyPolicy = 2131362351;
        public static final int progressBar = 2131362352;
        public static final int progressImage = 2131362353;
        public static final int psdLayout = 2131362356;
        public static final int psdRadio = 2131362357;
        public static final int qualitySeekbar = 2131362358;
        public static final int rateUs = 2131362360;
        public static final int rawLayout = 2131362362;
        public static final int rawRadio = 2131362363;
        public static final int redoImage = 2131362368;
        public static final int rename = 2131362369;
        public static final int restore = 2131362371;
        public static final int restore_purchase = 2131362372;
        public static final int review = 2131362374;
        public static final int rotateHorizontalImage = 2131362379;
        public static final int rotateHorizontalLayout = 2131362380;
        public static final int rotateVerticalImage = 2131362381;
        public static final int rotateVerticalLayout = 2131362382;
        public static final int scroll_view = 2131362394;
        public static final int selectFormatLayout = 2131362406;
        public static final int selectedImage = 2131362409;
        public static final int selectedImageRecycler = 2131362410;
        public static final int selectedImageRecyclerLayout = 2131362411;
        public static final int selectionCb = 2131362412;
        public static final int selectionIcon = 2131362413;
        public static final int seventyQButton = 2131362415;
        public static final int seventyQLayout = 2131362416;
        public static final int share = 2131362417;
        public static final int shareApp = 2131362418;
        public static final int start = 2131362446;
        public static final int subscribe = 2131362456;
        public static final int term = 2131362472;
        public static final int termOfUse = 2131362473;
        public static final int textView2 = 2131362481;
        public static final int three = 2131362492;
        public static final int tiffLayout = 2131362493;
        public static final int tiffRadio = 2131362494;
        public static final int toolBarDelete = 2131362500;
        public static final int toolBarTools = 2131362501;
        public static final int toolbarLayout = 2131362502;
        public static final int tools = 2131362503;
        public static final int toolsBg = 2131362504;
        public static final int toolsCategoryBg = 2131362505;
        public static final int toolsCategoryName = 2131362506;
        public static final int toolsCategoryRecycler = 2131362507;
        public static final int toolsImagesRecycler = 2131362508;
        public static final int toolsImg = 2131362509;
        public static final int toolsName = 2131362510;
        public static final int toolsRecycler = 2131362511;
        public static final int toolsTick = 2131362512;
        public static final int tv = 2131362527;
        public static final int tvFormatName = 2131362528;
        public static final int tvLayout = 2131362529;
        public static final int two = 2131362530;
        public static final int txt = 2131362531;
        public static final int undoImage = 2131362533;
        public static final int update = 2131362537;
        public static final int upgrade = 2131362538;
        public static final int url = 2131362539;
        public static final int urlCard = 2131362540;
        public static final int url_layout = 2131362541;
        public static final int warningText = 2131362552;
        public static final int watchAd1 = 2131362553;
        public static final int watchAd2 = 2131362554;
        public static final int webpLayout = 2131362555;
        public static final int webpRadio = 2131362556;
        public static final int weekly_Price = 2131362557;
        public static final int weekly_plan = 2131362558;
        public static final int whatsapp = 2131362560;
        public static final int yearlyPlan = 2131362570;
        public static final int yearly_Price = 2131362571;
        public static final int yearly_description = 2131362572;
        public static final int yearly_plan = 2131362573;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_all_images = 2131558428;
        public static final int activity_convert_format = 2131558429;
        public static final int activity_converting = 2131558430;
        public static final int activity_edit_image = 2131558431;
        public static final int activity_edit_image2 = 2131558432;
        public static final int activity_full_image_view = 2131558433;
        public static final int activity_in_app = 2131558434;
        public static final int activity_main = 2131558435;
        public static final int activity_plain_tv = 2131558436;
        public static final int activity_privacy_policy = 2131558437;
        public static final int activity_result = 2131558438;
        public static final int activity_splash = 2131558439;
        public static final int activity_tools = 2131558440;
        public static final int all_image_toolbar = 2131558442;
        public static final int app_toolbar = 2131558443;
        public static final int custom_all_images_layout = 2131558448;
        public static final int custom_all_selected_images_layout = 2131558449;
        public static final int custom_convert_format_layout = 2131558450;
        public static final int custom_delete_warning_layout = 2131558451;
        public static final int custom_folder_layout = 2131558453;
        public static final int custom_items_to_be_conveted_layout = 2131558454;
        public static final int custom_navigation_view = 2131558455;
        public static final int custom_nci_menu_layout = 2131558456;
        public static final int custom_offer_dialogue = 2131558457;
        public static final int custom_rate_dialogue = 2131558458;
        public static final int custom_rename_image_layout = 2131558459;
        public static final int custom_stop_converting_dialog_layout = 2131558460;
        public static final int custom_tools_activity_layout = 2131558461;
        public static final int custom_tools_category_item_layout = 2131558462;
        public static final int custom_tools_category_layout = 2131558463;
        public static final int custom_tools_images_layout = 2131558464;
        public static final int custom_tools_layout = 2131558465;
        public static final int custom_update_dialogue = 2131558466;
        public static final int cutom_url_dialog_layout = 2131558467;
        public static final int edit_image_toolbar = 2131558484;
        public static final int error = 2131558485;
        public static final int fragment_converted = 2131558486;
        public static final int fragment_home = 2131558487;
        public static final int fragment_tool = 2131558488;
        public static final int loading = 2131558491;
        public static final int main_toolbar = 2131558498;
        public static final int nav_header_layout = 2131558545;
        public static final int review_dialogue = 2131558552;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131689472;
        public static final int menu = 2131689474;
        public static final int nci_menu = 2131689475;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int greenish_icon = 2131755008;
        public static final int ic_launcher = 2131755009;
        public static final int ic_launcher_foreground = 2131755010;
        public static final int ic_launcher_manual = 2131755011;
        public static final int ic_launcher_manual_foreground = 2131755012;
        public static final int ic_launcher_manual_round = 2131755013;
        public static final int ic_launcher_p = 2131755014;
        public static final int ic_launcher_round = 2131755015;
        public static final int img = 2131755016;
        public static final int splash_icon = 2131755017;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int LICENSE_KEY = 2131951616;
        public static final int all_in_one = 2131951644;
        public static final int app_id = 2131951646;
        public static final int app_name = 2131951647;
        public static final int back_button = 2131951649;
        public static final int banner1 = 2131951650;
        public static final int banner2 = 2131951651;
        public static final int camera = 2131951665;
        public static final int cancel = 2131951666;
        public static final int close = 2131951671;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951672;
        public static final int compress_level = 2131951691;
        public static final int contact_us = 2131951692;
        public static final int convert_format = 2131951693;
        public static final int converted = 2131951694;
        public static final int converted_image = 2131951695;
        public static final int converter = 2131951696;
        public static final int converting = 2131951697;
        public static final int dark_mode = 2131951700;
        public static final int default_web_client_id = 2131951701;
        public static final int delete = 2131951702;
        public static final int delete_warning_one = 2131951703;
        public static final int delete_warning_two = 2131951704;
        public static final int done = 2131951705;
        public static final int dummy_text = 2131951706;
        public static final int enter_link = 2131951707;
        public static final int files = 2131951716;
        public static final int gallery = 2131951717;
        public static final int gcm_defaultSenderId = 2131951718;
        public static final int google_api_key = 2131951719;
        public static final int google_app_id = 2131951720;
        public static final int google_crash_reporting_api_key = 2131951721;
        public static final int google_photos = 2131951722;
        public static final int google_storage_bucket = 2131951723;
        public static final int hello_blank_fragment = 2131951724;
        public static final int home = 2131951726;
        public static final int home_icon = 2131951727;
        public static final int image = 2131951734;
        public static final int image_into_png = 2131951735;
        public static final int import_from_link = 2131951736;
        public static final int interstitial1 = 2131951737;
        public static final int interstitial2 = 2131951738;
        public static final int nav_header_image = 2131951843;
        public static final int no = 2131951844;
        public static final int no_images_converted = 2131951845;
        public static final int off = 2131951849;
        public static final int ok = 2131951857;
        public static final int on = 2131951858;
        public static final int open = 2131951859;
        public static final int paste_link_to_file = 2131951861;
        public static final int phone_gallery = 2131951866;
        public static final int photo_library = 2131951867;
        public static final int price_des = 2131951871;
        public static final int privacy_policy = 2131951872;
        public static final int project_id = 2131951873;
        public static final int quality = 2131951874;
        public static final int rate_us = 2131951875;
        public static final int redo = 2131951876;
        public static final int restore = 2131951877;
        public static final int rewarded1 = 2131951878;
        public static final int rewarded2 = 2131951879;
        public static final int share = 2131951891;
        public static final int share_app = 2131951892;
        public static final int splash_icon = 2131951895;
        public static final int stop = 2131951897;
        public static final int term_of_use = 2131951898;
        public static final int to_be_converting = 2131951899;
        public static final int tools = 2131951900;
        public static final int undo = 2131951901;
        public static final int upgrade_to_pro = 2131951902;
        public static final int url = 2131951903;
        public static final int yes = 2131951905;
        public static final int you_need_some_mandatory = 2131951906;
        public static final int your_files_app = 2131951907;

        private string() {
        }
    }

    public static final class style {
        public static final int CUSTOM = 2132017439;
        public static final int DrawerArrowStyle = 2132017443;
        public static final int Theme_AllImageConverter = 2132017677;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148226;
        public static final int provider_paths = 2132148230;

        private xml() {
        }
    }
}
