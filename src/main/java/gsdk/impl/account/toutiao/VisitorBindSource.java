/*
 * Produces guest bind requests, returning LiveData of the result for a given user type.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public interface VisitorBindSource {
    LiveData<Resource<UserInfoResponse>> bindVisitor(int userType);
}
