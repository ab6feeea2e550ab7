package gsdk.impl.account.toutiao;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.List;

public interface PlatformLoginHandler {

    /**
     * 创建平台鉴权处理器
     * @param activity activity
     * @param platform 平台信息
     * @param callback 回调
     * @param openId openId
     * @return 鉴权处理器
     */
    com.bytedance.sdk.account.platform.base.b createAuthHandler(Activity activity, Platform platform, LoginCallback callback, String openId, boolean isBrowserLog);

    /**
     * 切换平台账号后的处理逻辑，默认不做处理
     * @param mActivity activity
     * @param resource 切换信息
     * @param userInfoViewModel vm
     * @param originUserInfo 原始userInfo
     */
    default void onSwitchAccountResult(Activity mActivity,
                                          Resource<TTSwitchAccountResponse> resource,
                                          UserInfoViewModel userInfoViewModel,
                                          UserInfoData originUserInfo) {

    }

    /**
     * 绑定结果的处理逻辑，默认不做处理
     * @param fragment fragment
     * @param resource 绑定信息
     * @param bindList 绑定列表
     * @param bindLoginType 需要绑定的类型
     * @param openId openId
     */
    default void onBindResult(Fragment fragment,
                                  Resource<UserInfoResponse> resource,
                                  List<Object> bindList,
                                  int bindLoginType,
                                  String openId) {

    }
}
