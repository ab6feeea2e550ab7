/*
 * Holds one record of remote login and account configuration. Gson fills it from JSON through the
 * SerializedName keys, and the table and primary key annotations map it to a local table. Fields
 * with initializers keep those defaults when a key is missing from the JSON, because Gson builds
 * the object with the implicit no-arg constructor. toString prints every field for logs. equals
 * compares all of them, so it can tell whether a freshly fetched config differs from the stored
 * one.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The table name and the primary key marker come from the luffy db library, which uses them to
 * store and look up rows of this type.
 */
@TableName("request_cloud")
public class RequestCloudData implements Serializable {

    /**
     * A fixed value lets Java serialization read instances written by a build with the same value,
     * even after compatible field changes.
     */
    public static final long serialVersionUID = 4558784423616411766L;

    /**
     * Key of the stored row; equals also compares it, so two records with identical settings but
     * different ids are not equal.
     */
    @PrimaryKeyName
    public int id;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("protocol_url")
    public String protocolUrl;

    @SerializedName("policy_url")
    public String policyUrl;

    @SerializedName("protocol_url_version")
    public String protocolUrlVersion;

    @SerializedName("policy_url_version")
    public String policyUrlVersion;

    // 是否必须同意联动协议
    @SerializedName("protocol_check")
    public boolean protocolCheck;

    // 实名认证类型
    @SerializedName("identity_type")
    public int identityType;

    /**
     * Has no initializer, so it stays null when the key is absent.
     */
    @SerializedName("little_helper")
    public String little_helper;

    /**
     * Defaults to true, so a response without this key leaves the visitor option on; the other
     * flags initialised to true below behave the same way.
     */
    @SerializedName("display_visitor")
    public boolean display_visitor = true;

    /**
     * Stays null when the key is absent; equals treats null and an empty list as the same value.
     */
    @SerializedName("hide_login_way")
    public List<Integer> hide_login_way;

    /**
     * Same null-or-empty rule in equals as the hidden login list above.
     */
    @SerializedName("login_list")
    public List<Integer> loginList;

    //新一键登录配置项
    @SerializedName("one_key_conf")
    public String oneKeyConf;

    //游客账号创建
    @SerializedName("unlimited_visitor_status")
    public boolean unlimited_visitor_status = false;

    //一个手机号绑定多个帐号
    @SerializedName("multi_bind_status")
    public boolean multi_bind_status = false;

    //需要解析的域名列表
    @SerializedName("to_resolve_domains")
    public List<String> to_resolve_domains;
    // 游戏网络质量上报
    @SerializedName("game_net_quality_report")
    public boolean game_net_quality_report = false;
    //联动协议url
    @SerializedName("zb_protocol_url")
    public String zbProtocolUrl;
    //模拟器
    @SerializedName("pass_emulator")
    public boolean pass_emulator = true;
    //游客转用户显示开关
    @SerializedName("display_visitor_conf")
    public boolean display_visitor_conf = true;
    //绑定手机换绑
    @SerializedName("is_can_unbind")
    public boolean isCanUnbind = true;
    //手机换绑天数
    @SerializedName("bind_limit")
    public int bindLimit;
    //开关类型，0-判断周期次数
    @SerializedName("gate_type")
    public int gateType;
    //游戏启动限制年龄
    @SerializedName("age_limit")
    public int ageLimit;
    //时间周期 天为单位
    @SerializedName("gate_cd")
    public int gateCD;
    //支付时过滤Emulator
    @SerializedName("pass_emulator_payment")
    public boolean pass_emulator_payment = true;
    //皮肤包的名字
    @SerializedName("skin")
    public String skin;

    //账号实名认证相关开关和参数
    //0：一次性人脸识别，1：一次性FaceVerify，2，重复性FaceVerify
    @SerializedName("identity_verify_type")
    public int identityVerifyType = 0;
    //二次实名认证能否跳过
    @SerializedName("identity_is_can_skip")
    public boolean identityIsCanSkip = true;
    //短信码下发服务的 SMS_channel_id
    @SerializedName("SMS_channel_id")
    public String SMS_channel_id = "";
    //实名认证接口
    @SerializedName("authentication_url")
    public String authentication_url = "";
    //儿童隐私保护指引链接
    @SerializedName("children_privacy_protection_url")
    public String children_privacy_protection_url = "";
    //实名认证短信模板ID
    @SerializedName("sms_template_id")
    public String sms_template_id  = "";

    @Override
    public String toString() {
        // A null string prints as "null". From skin onwards strings are printed without quotes,
        // and several labels use the JSON key rather than the field name, for example
        // identity_verify_type for identityVerifyType.
        return "RequestCloudData{" +
                "id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", policyUrl='" + policyUrl + '\'' +
                ", protocolUrlVersion='" + protocolUrlVersion + '\'' +
                ", policyUrlVersion='" + policyUrlVersion + '\'' +
                ", protocolCheck=" + protocolCheck +
                ", identityType=" + identityType +
                ", little_helper='" + little_helper + '\'' +
                ", display_visitor=" + display_visitor +
                ", hide_login_way=" + hide_login_way +
                ", loginList=" + loginList +
                ", oneKeyConf='" + oneKeyConf + '\'' +
                ", unlimited_visitor_status=" + unlimited_visitor_status +
                ", multi_bind_status=" + multi_bind_status +
                ", to_resolve_domains=" + to_resolve_domains +
                ", game_net_quality_report=" + game_net_quality_report +
                ", zbProtocolUrl='" + zbProtocolUrl + '\'' +
                ", pass_emulator=" + pass_emulator +
                ", display_visitor_conf=" + display_visitor_conf +
                ", isCanUnbind=" + isCanUnbind +
                ", bindLimit=" + bindLimit +
                ", gateType=" + gateType +
                ", ageLimit=" + ageLimit +
                ", gateCD=" + gateCD +
                ", pass_emulator_payment=" + pass_emulator_payment +
                ", skin=" + skin +
                ", identity_verify_type=" + identityVerifyType +
                ", identity_is_can_skip=" + identityIsCanSkip +
                ", SMS_channel_id=" + SMS_channel_id +
                ", authentication_url=" + authentication_url +
                ", children_privacy_protection_url=" + children_privacy_protection_url +
                ", sms_template_id=" + sms_template_id +
                '}';
    }

    @Override
    public boolean equals(Object boj) {
        // Same reference short-circuits the field-by-field comparison.
        if (this == boj) {
            return true;
        }
        // instanceof also returns false for null and accepts subclasses.
        if (!(boj instanceof RequestCloudData)) {
            return false;
        }
        // The cast is safe here because the instanceof check above has already passed.
        RequestCloudData data = (RequestCloudData) boj;
        // Evaluation stops at the first difference. Primitives use !=. Strings use
        // TextUtils.equals, which matches two nulls but treats null and "" as different. For
        // example, logoUrl null versus "" makes the objects unequal, while hide_login_way null
        // versus an empty list does not.
        return !(this.id != data.id || this.protocolCheck != data.protocolCheck ||
                this.identityType != data.identityType ||
                this.display_visitor != data.display_visitor ||
                this.unlimited_visitor_status != data.unlimited_visitor_status ||
                this.multi_bind_status != data.multi_bind_status ||
                this.game_net_quality_report != data.game_net_quality_report ||
                this.pass_emulator != data.pass_emulator ||
                this.isCanUnbind != data.isCanUnbind ||
                this.bindLimit != data.bindLimit ||
                this.gateType != data.gateType ||
                this.ageLimit != data.ageLimit ||
                this.display_visitor_conf != data.display_visitor_conf ||
                this.gateCD != data.gateCD ||
                this.pass_emulator_payment != data.pass_emulator_payment ||
                this.identityVerifyType != data.identityVerifyType ||
                this.identityIsCanSkip != data.identityIsCanSkip ||
                !TextUtils.equals(this.logoUrl,data.logoUrl) ||
                !TextUtils.equals(this.protocolUrl,data.protocolUrl) ||
                !TextUtils.equals(this.children_privacy_protection_url,data.children_privacy_protection_url) ||
                !TextUtils.equals(this.authentication_url,data.authentication_url) ||
                !TextUtils.equals(this.policyUrl,data.policyUrl) ||
                !TextUtils.equals(this.protocolUrlVersion,data.protocolUrlVersion) ||
                !TextUtils.equals(this.policyUrlVersion,data.policyUrlVersion) ||
                !TextUtils.equals(this.little_helper,data.little_helper) ||
                !isListEquals(this.hide_login_way,data.hide_login_way) ||
                !isListEquals(this.loginList,data.loginList) ||
                !TextUtils.equals(this.oneKeyConf,data.oneKeyConf) ||
                !isListEquals(this.to_resolve_domains,data.to_resolve_domains) ||
                !TextUtils.equals(this.zbProtocolUrl,data.zbProtocolUrl) ||
                !TextUtils.equals(this.skin,data.skin) ||
                !TextUtils.equals(this.SMS_channel_id,data.SMS_channel_id) ||
                !TextUtils.equals(this.sms_template_id,data.sms_template_id));
    }

    // null and empty lists count as equal
    private <T> boolean isListEquals(List<T> aArrayList, List<T> bArrayList) {

        // Both sides absent or empty count as equal, for example null against [] returns true, as
        // does [] against [].
        if((aArrayList == null || aArrayList.size() == 0) && (bArrayList == null || bArrayList.size() == 0)){
            return true;
        }

        // Otherwise List.equals compares elements in order, so [1, 2] against [2, 1] is false. A
        // null left side paired with a non-empty right side returns false through the null check,
        // and a non-empty left side paired with null fails inside equals.
        return aArrayList != null && aArrayList.equals(bArrayList);
    }
}
