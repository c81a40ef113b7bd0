package se.synenia.media.reader.app;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int font_article_display_names = 0x7f030000;

    public static final int font_article_ids = 0x7f030001;
  }

  public static final class color {
    private color() {}

    public static final int ic_launcher_background = 0x7f060144;

    public static final int splash_screen_background_color = 0x7f06056d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f0800fe;

    public static final int ic_launcher_foreground = 0x7f0800ff;

    public static final int ic_notification = 0x7f080110;

    public static final int spid_login_logo = 0x7f0802a1;

    public static final int splash_icon = 0x7f0802a3;

    public static final int splash_icon_branding = 0x7f0802a4;
  }

  public static final class font {
    private font() {}

    public static final int ester_blenda_black = 0x7f090000;

    public static final int ester_blenda_black_italic = 0x7f090001;

    public static final int ester_blenda_bold = 0x7f090002;

    public static final int ester_blenda_bold_italic = 0x7f090003;

    public static final int ester_blenda_extra_bold = 0x7f090004;

    public static final int ester_blenda_extra_bold_italic = 0x7f090005;

    public static final int ester_blenda_italic = 0x7f090006;

    public static final int ester_blenda_light = 0x7f090007;

    public static final int ester_blenda_light_italic = 0x7f090008;

    public static final int ester_blenda_medium = 0x7f090009;

    public static final int ester_blenda_medium_italic = 0x7f09000a;

    public static final int ester_blenda_regular = 0x7f09000b;

    public static final int font_ester_blenda = 0x7f09000d;

    public static final int font_overall_default = 0x7f090012;

    public static final int font_sueca_sans = 0x7f090014;

    public static final int font_sueca_serif = 0x7f090015;

    public static final int sueca_hd_bold = 0x7f090029;

    public static final int sueca_hd_bold_italic = 0x7f09002a;

    public static final int sueca_hd_light = 0x7f09002b;

    public static final int sueca_hd_light_italic = 0x7f09002c;

    public static final int sueca_hd_medium = 0x7f09002d;

    public static final int sueca_hd_medium_italic = 0x7f09002e;

    public static final int sueca_hd_regular = 0x7f09002f;

    public static final int sueca_hd_regular_italic = 0x7f090030;

    public static final int sueca_hd_semibold = 0x7f090031;

    public static final int sueca_hd_semibold_italic = 0x7f090032;

    public static final int sueca_sans_bold = 0x7f090033;

    public static final int sueca_sans_bold_italic = 0x7f090034;

    public static final int sueca_sans_light = 0x7f090035;

    public static final int sueca_sans_light_italic = 0x7f090036;

    public static final int sueca_sans_regular = 0x7f090037;

    public static final int sueca_sans_regular_italic = 0x7f090038;

    public static final int sueca_sans_semibold = 0x7f090039;

    public static final int sueca_sans_semibold_italic = 0x7f09003a;
  }

  public static final class integer {
    private integer() {}

    public static final int font_article_index_default = 0x7f0c0009;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_foreground = 0x7f100001;

    public static final int ic_launcher_round = 0x7f100002;
  }

  public static final class raw {
    private raw() {}

    public static final int se_synenia_media_reader_keep = 0x7f120007;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f13005d;

    public static final int app_title = 0x7f13005e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300df;

    public static final int default_web_client_id = 0x7f130118;

    public static final int firebase_database_url = 0x7f1301a2;

    public static final int gcm_defaultSenderId = 0x7f1301b0;

    public static final int google_api_key = 0x7f1301b7;

    public static final int google_app_id = 0x7f1301b8;

    public static final int google_crash_reporting_api_key = 0x7f1301b9;

    public static final int google_storage_bucket = 0x7f1301ba;

    public static final int project_id = 0x7f13032d;

    public static final int schacc_conf_client_name = 0x7f130362;

    public static final int schacc_conf_redirect_host = 0x7f130363;

    public static final int schacc_conf_redirect_scheme = 0x7f130364;
  }

  public static final class style {
    private style() {}

    public static final int Theme_App_Starting = 0x7f140294;
  }
}
