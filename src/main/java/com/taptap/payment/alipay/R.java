package com.taptap.payment.alipay;

public final class R {

  private R() {
  }

  public static final class color {

    public static final int tc_TapInternational_Color_Black10 = 2131100503;

    public static final int tc_TapInternational_Color_Black20 = 2131100504;

    public static final int tc_TapInternational_Color_Black30 = 2131100505;

    public static final int tc_TapInternational_Color_Black40 = 2131100506;

    public static final int tc_TapInternational_Color_Black50 = 2131100507;

    public static final int tc_TapInternational_Color_Black60 = 2131100508;

    public static final int tc_TapInternational_Color_Black70 = 2131100509;

    public static final int tc_TapInternational_Color_Blue40 = 2131100510;

    public static final int tc_TapInternational_Color_Blue60 = 2131100511;

    public static final int tc_TapInternational_Color_Blue80 = 2131100512;

    public static final int tc_TapInternational_Color_Border = 2131100513;

    public static final int tc_TapInternational_Color_Caption = 2131100514;

    public static final int tc_TapInternational_Color_Coral40 = 2131100515;

    public static final int tc_TapInternational_Color_Coral60 = 2131100516;

    public static final int tc_TapInternational_Color_Coral80 = 2131100517;

    public static final int tc_TapInternational_Color_Divider = 2131100518;

    public static final int tc_TapInternational_Color_Green40 = 2131100519;

    public static final int tc_TapInternational_Color_Green60 = 2131100520;

    public static final int tc_TapInternational_Color_Green80 = 2131100521;

    public static final int tc_TapInternational_Color_Lilac40 = 2131100522;

    public static final int tc_TapInternational_Color_Lilac60 = 2131100523;

    public static final int tc_TapInternational_Color_Lilac80 = 2131100524;

    public static final int tc_TapInternational_Color_Modal = 2131100525;

    public static final int tc_TapInternational_Color_Overlay = 2131100526;

    public static final int tc_TapInternational_Color_Overlay_white = 2131100527;

    public static final int tc_TapInternational_Color_PrimaryBlack = 2131100528;

    public static final int tc_TapInternational_Color_PrimaryBlue = 2131100529;

    public static final int tc_TapInternational_Color_PrimaryCoral = 2131100530;

    public static final int tc_TapInternational_Color_PrimaryGreen = 2131100531;

    public static final int tc_TapInternational_Color_PrimaryLilac = 2131100532;

    public static final int tc_TapInternational_Color_PrimaryWhite = 2131100533;

    public static final int tc_TapInternational_Color_White10 = 2131100534;

    public static final int tc_TapInternational_Color_White20 = 2131100535;

    public static final int tc_TapInternational_Color_White_Body = 2131100536;

    private color() {
    }
  }

  public static final class drawable {

    public static final int bg_loading = 2131231373;

    public static final int cancel = 2131231374;

    public static final int cancel_pressed = 2131231375;

    public static final int ic_webview_close = 2131231379;

    public static final int tap_toast_avatar = 2131231449;

    public static final int toast_bg = 2131231476;

    public static final int web_container_background = 2131231477;

    private drawable() {
    }
  }

  public static final class id {

    public static final int close = 2131297186;

    public static final int container = 2131296467;

    public static final int progress = 2131296802;

    public static final int tv_tap_toast = 2131297340;

    public static final int web_container = 2131297342;

    public static final int webview = 2131297345;

    private id() {
    }
  }

  public static final class layout {

    public static final int activty_tap_login = 2131493107;

    public static final int fragment_webview_login = 2131493122;

    public static final int toast_layout = 2131493169;

    private layout() {
    }
  }

  public static final class string {

    public static final int alipay_payment_error_account_anomaly = 2131886877;

    public static final int alipay_payment_error_account_transaction_limit_exceeded = 2131886878;

    public static final int alipay_payment_error_balance_is_insufficient = 2131886879;

    public static final int double_confirm_payment_error = 2131886920;

    public static final int login_account_logged_tip = 2131886948;

    public static final int page_purchase_on_internal_server_error = 2131887000;

    public static final int page_purchase_on_network_error = 2131887001;

    public static final int page_purchase_on_payment_canceled = 2131887002;

    public static final int page_purchase_on_payment_currency_code_not_support = 2131887003;

    public static final int page_purchase_on_payment_failed = 2131887004;

    public static final int page_purchase_on_sandbox_not_support = 2131887005;

    public static final int page_purchase_on_time_not_sync = 2131887006;

    public static final int page_purchase_on_too_many_request = 2131887007;

    private string() {
    }
  }

  public static final class style {

    public static final int TapInternational = 2131952603;

    public static final int TapInternational_TextAppearance = 2131952604;

    public static final int TapInternational_TextAppearance_Body = 2131952605;

    public static final int TapInternational_TextAppearance_Body_12 = 2131952606;

    public static final int TapInternational_TextAppearance_Body_13 = 2131952607;

    public static final int TapInternational_TextAppearance_Body_14 = 2131952608;

    public static final int TapInternational_TextAppearance_Body_16 = 2131952609;

    public static final int TapInternational_TextAppearance_Body_16_Bold = 2131952610;

    public static final int TapInternational_TextAppearance_Body_16_Italic = 2131952611;

    public static final int TapInternational_TextAppearance_Caption = 2131952612;

    public static final int TapInternational_TextAppearance_Caption_10 = 2131952613;

    public static final int TapInternational_TextAppearance_Caption_11 = 2131952614;

    public static final int TapInternational_TextAppearance_Caption_11_Bold = 2131952615;

    public static final int TapInternational_TextAppearance_Caption_8 = 2131952616;

    public static final int TapInternational_TextAppearance_Caption_8_Bold = 2131952617;

    public static final int TapInternational_TextAppearance_Heading = 2131952618;

    public static final int TapInternational_TextAppearance_Heading_12 = 2131952619;

    public static final int TapInternational_TextAppearance_Heading_12_Bold = 2131952620;

    public static final int TapInternational_TextAppearance_Heading_12_Bold_Italic = 2131952621;

    public static final int TapInternational_TextAppearance_Heading_13 = 2131952622;

    public static final int TapInternational_TextAppearance_Heading_13_Bold = 2131952623;

    public static final int TapInternational_TextAppearance_Heading_14 = 2131952624;

    public static final int TapInternational_TextAppearance_Heading_14_Bold = 2131952625;

    public static final int TapInternational_TextAppearance_Heading_14_Bold_Italic = 2131952626;

    public static final int TapInternational_TextAppearance_Heading_16 = 2131952627;

    public static final int TapInternational_TextAppearance_Heading_16_Bold = 2131952628;

    public static final int TapInternational_TextAppearance_Heading_16_Bold_Italic = 2131952629;

    public static final int TapInternational_TextAppearance_Heading_20 = 2131952630;

    public static final int TapInternational_TextAppearance_Heading_20_Bold = 2131952631;

    public static final int TapInternational_TextAppearance_Heading_20_Bold_Italic = 2131952632;

    public static final int TapInternational_TextAppearance_Heading_24 = 2131952633;

    public static final int TapInternational_TextAppearance_Heading_24_Bold = 2131952634;

    public static final int TapInternational_TextAppearance_Heading_24_Bold_Italic = 2131952635;

    public static final int TapInternational_TextAppearance_Heading_36 = 2131952636;

    public static final int TapInternational_TextAppearance_Heading_36_Bold = 2131952637;

    public static final int TapInternational_TextAppearance_Heading_68 = 2131952638;

    public static final int TapInternational_TextAppearance_Heading_68_Bold = 2131952639;

    public static final int TapInternational_TextAppearance_Heading_68_Bold_Italic = 2131952640;

    private style() {
    }
  }
}
