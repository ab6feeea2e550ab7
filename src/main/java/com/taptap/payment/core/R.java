package com.taptap.payment.core;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int tc_TapInternational_Color_Black10 = 0x7f060357;
    public static final int tc_TapInternational_Color_Black20 = 0x7f060358;
    public static final int tc_TapInternational_Color_Black30 = 0x7f060359;
    public static final int tc_TapInternational_Color_Black40 = 0x7f06035a;
    public static final int tc_TapInternational_Color_Black50 = 0x7f06035b;
    public static final int tc_TapInternational_Color_Black60 = 0x7f06035c;
    public static final int tc_TapInternational_Color_Black70 = 0x7f06035d;
    public static final int tc_TapInternational_Color_Blue40 = 0x7f06035e;
    public static final int tc_TapInternational_Color_Blue60 = 0x7f06035f;
    public static final int tc_TapInternational_Color_Blue80 = 0x7f060360;
    public static final int tc_TapInternational_Color_Border = 0x7f060361;
    public static final int tc_TapInternational_Color_Caption = 0x7f060362;
    public static final int tc_TapInternational_Color_Coral40 = 0x7f060363;
    public static final int tc_TapInternational_Color_Coral60 = 0x7f060364;
    public static final int tc_TapInternational_Color_Coral80 = 0x7f060365;
    public static final int tc_TapInternational_Color_Divider = 0x7f060366;
    public static final int tc_TapInternational_Color_Green40 = 0x7f060367;
    public static final int tc_TapInternational_Color_Green60 = 0x7f060368;
    public static final int tc_TapInternational_Color_Green80 = 0x7f060369;
    public static final int tc_TapInternational_Color_Lilac40 = 0x7f06036a;
    public static final int tc_TapInternational_Color_Lilac60 = 0x7f06036b;
    public static final int tc_TapInternational_Color_Lilac80 = 0x7f06036c;
    public static final int tc_TapInternational_Color_Modal = 0x7f06036d;
    public static final int tc_TapInternational_Color_Overlay = 0x7f06036e;
    public static final int tc_TapInternational_Color_Overlay_white = 0x7f06036f;
    public static final int tc_TapInternational_Color_PrimaryBlack = 0x7f060370;
    public static final int tc_TapInternational_Color_PrimaryBlue = 0x7f060371;
    public static final int tc_TapInternational_Color_PrimaryCoral = 0x7f060372;
    public static final int tc_TapInternational_Color_PrimaryGreen = 0x7f060373;
    public static final int tc_TapInternational_Color_PrimaryLilac = 0x7f060374;
    public static final int tc_TapInternational_Color_PrimaryWhite = 0x7f060375;
    public static final int tc_TapInternational_Color_White10 = 0x7f060376;
    public static final int tc_TapInternational_Color_White20 = 0x7f060377;
    public static final int tc_TapInternational_Color_White_Body = 0x7f060378;

    private color() {
    }
  }

  public static final class drawable {
    public static final int bg_loading = 0x7f08028d;

    public static final int cancel = 0x7f08028e;

    public static final int cancel_pressed = 0x7f08028f;

    public static final int ic_webview_close = 0x7f080293;

    public static final int tap_toast_avatar = 0x7f0802d9;

    public static final int toast_bg = 0x7f0802f4;

    public static final int web_container_background = 0x7f0802f5;

    private drawable() {
    }
  }

  public static final class id {
    public static final int close = 0x7f0903a2;

    public static final int container = 0x7f0900d3;

    public static final int progress = 0x7f090222;

    public static final int tv_tap_toast = 0x7f09043c;

    public static final int web_container = 0x7f09043e;

    public static final int webview = 0x7f090441;

    private id() {
    }
  }

  public static final class layout {
    public static final int activty_tap_login = 0x7f0c00f3;

    public static final int fragment_webview_login = 0x7f0c0102;

    public static final int toast_layout = 0x7f0c0131;

    private layout() {
    }
  }

  public static final class string {
    public static final int activity_order_title = 0x7f1202f0;

    public static final int activity_payment_loading_failed = 0x7f1202f1;

    public static final int dialog_confirm_payment_button_cancel = 0x7f120340;

    public static final int dialog_confirm_payment_button_sure = 0x7f120341;

    public static final int dialog_confirm_payment_content = 0x7f120342;

    public static final int dialog_confirm_payment_title = 0x7f120343;

    public static final int dialog_confirm_region_cancel = 0x7f120344;

    public static final int dialog_confirm_region_confirm = 0x7f120345;

    public static final int dialog_confirm_region_content = 0x7f120346;

    public static final int dialog_confirm_region_title = 0x7f120347;

    public static final int double_confirm_payment_error = 0x7f120348;

    public static final int login_account_logged_tip = 0x7f120364;

    public static final int page_payment_choose_your_country = 0x7f120388;

    public static final int page_payment_create_card_info_title = 0x7f120389;

    public static final int page_payment_create_new_card_title = 0x7f12038a;

    public static final int page_payment_error = 0x7f12038b;

    public static final int page_payment_got_it = 0x7f12038c;

    public static final int page_payment_load_more_channel = 0x7f12038d;

    public static final int page_payment_not_available = 0x7f12038e;

    public static final int page_payment_offer_detail = 0x7f12038f;

    public static final int page_payment_processing = 0x7f120390;

    public static final int page_payment_refund_policy_title = 0x7f120391;

    public static final int page_payment_succeed = 0x7f120392;

    public static final int page_payment_terms_refund_policy_pefix = 0x7f120393;

    public static final int page_payment_terms_refund_policy_suffix = 0x7f120394;

    public static final int page_payment_terms_title = 0x7f120395;

    public static final int page_payment_title = 0x7f120396;

    public static final int page_purchase_input_card_invalid = 0x7f120397;

    public static final int page_purchase_on_internal_server_error = 0x7f120398;

    public static final int page_purchase_on_network_error = 0x7f120399;

    public static final int page_purchase_on_payment_canceled = 0x7f12039a;

    public static final int page_purchase_on_payment_currency_code_not_support = 0x7f12039b;

    public static final int page_purchase_on_payment_failed = 0x7f12039c;

    public static final int page_purchase_on_sandbox_not_support = 0x7f12039d;

    public static final int page_purchase_on_time_not_sync = 0x7f12039e;

    public static final int page_purchase_on_too_many_request = 0x7f12039f;

    public static final int page_purchase_pay = 0x7f1203a0;

    public static final int page_purchase_payment_methods_fee = 0x7f1203a1;

    public static final int page_purchase_payment_methods_last_used = 0x7f1203a2;

    public static final int page_purchase_payment_methods_other_payment_methods = 0x7f1203a3;

    public static final int page_purchase_payment_methods_title = 0x7f1203a4;

    public static final int page_purchase_payment_methods_use_new_card = 0x7f1203a5;

    public static final int page_purchase_product_tax = 0x7f1203a6;

    public static final int page_purchase_region_description = 0x7f1203a7;

    public static final int page_purchase_region_title = 0x7f1203a8;

    public static final int page_purchase_select_a_payment_method = 0x7f1203a9;

    public static final int page_purchase_subtotal = 0x7f1203aa;

    public static final int page_purchase_title = 0x7f1203ab;

    public static final int page_region_change_region_failed = 0x7f1203ac;

    public static final int page_region_search = 0x7f1203ad;

    public static final int page_region_search_region = 0x7f1203ae;

    public static final int page_region_title = 0x7f1203af;

    public static final int payment_error_account_anomaly = 0x7f1203b0;

    public static final int payment_error_account_transaction_limit_exceeded = 0x7f1203b1;

    public static final int payment_error_balance_is_insufficient = 0x7f1203b2;

    private string() {
    }
  }

  public static final class style {
    public static final int TapInternational = 0x7f1303db;

    public static final int TapInternational_TextAppearance = 0x7f1303dc;

    public static final int TapInternational_TextAppearance_Body = 0x7f1303dd;

    public static final int TapInternational_TextAppearance_Body_12 = 0x7f1303de;

    public static final int TapInternational_TextAppearance_Body_13 = 0x7f1303df;

    public static final int TapInternational_TextAppearance_Body_14 = 0x7f1303e0;

    public static final int TapInternational_TextAppearance_Body_16 = 0x7f1303e1;

    public static final int TapInternational_TextAppearance_Body_16_Bold = 0x7f1303e2;

    public static final int TapInternational_TextAppearance_Body_16_Italic = 0x7f1303e3;

    public static final int TapInternational_TextAppearance_Caption = 0x7f1303e4;

    public static final int TapInternational_TextAppearance_Caption_10 = 0x7f1303e5;

    public static final int TapInternational_TextAppearance_Caption_11 = 0x7f1303e6;

    public static final int TapInternational_TextAppearance_Caption_11_Bold = 0x7f1303e7;

    public static final int TapInternational_TextAppearance_Caption_8 = 0x7f1303e8;

    public static final int TapInternational_TextAppearance_Caption_8_Bold = 0x7f1303e9;

    public static final int TapInternational_TextAppearance_Heading = 0x7f1303ea;

    public static final int TapInternational_TextAppearance_Heading_12 = 0x7f1303eb;

    public static final int TapInternational_TextAppearance_Heading_12_Bold = 0x7f1303ec;

    public static final int TapInternational_TextAppearance_Heading_12_Bold_Italic = 0x7f1303ed;

    public static final int TapInternational_TextAppearance_Heading_13 = 0x7f1303ee;

    public static final int TapInternational_TextAppearance_Heading_13_Bold = 0x7f1303ef;

    public static final int TapInternational_TextAppearance_Heading_14 = 0x7f1303f0;

    public static final int TapInternational_TextAppearance_Heading_14_Bold = 0x7f1303f1;

    public static final int TapInternational_TextAppearance_Heading_14_Bold_Italic = 0x7f1303f2;

    public static final int TapInternational_TextAppearance_Heading_16 = 0x7f1303f3;

    public static final int TapInternational_TextAppearance_Heading_16_Bold = 0x7f1303f4;

    public static final int TapInternational_TextAppearance_Heading_16_Bold_Italic = 0x7f1303f5;

    public static final int TapInternational_TextAppearance_Heading_20 = 0x7f1303f6;

    public static final int TapInternational_TextAppearance_Heading_20_Bold = 0x7f1303f7;

    public static final int TapInternational_TextAppearance_Heading_20_Bold_Italic = 0x7f1303f8;

    public static final int TapInternational_TextAppearance_Heading_24 = 0x7f1303f9;

    public static final int TapInternational_TextAppearance_Heading_24_Bold = 0x7f1303fa;

    public static final int TapInternational_TextAppearance_Heading_24_Bold_Italic = 0x7f1303fb;

    public static final int TapInternational_TextAppearance_Heading_36 = 0x7f1303fc;

    public static final int TapInternational_TextAppearance_Heading_36_Bold = 0x7f1303fd;

    public static final int TapInternational_TextAppearance_Heading_68 = 0x7f1303fe;

    public static final int TapInternational_TextAppearance_Heading_68_Bold = 0x7f1303ff;

    public static final int TapInternational_TextAppearance_Heading_68_Bold_Italic = 0x7f130400;

    private style() {
    }
  }
}
