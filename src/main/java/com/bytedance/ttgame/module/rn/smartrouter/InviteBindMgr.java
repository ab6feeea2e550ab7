/*
 * Copies the invite data carried by a routed intent into the static GuestHostIds fields and its
 * invitation code setter. The host open id is first passed through AesCbcUtils.decrypt, and each
 * later open overwrites the earlier values.
 */
package com.bytedance.ttgame.module.rn.smartrouter;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.rn.market.GuestHostIds;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;

public class InviteBindMgr implements InviteRouter.IInvite {

    @Override
    public void open(Context context, Intent intent) {
        GuestHostIds.HOST_GSDK_OPEN_ID = AesCbcUtils.decrypt(intent.getStringExtra("host_gsdk_open_id"));
        // getStringExtra yields null for a missing key, so an absent extra sets the stored value
        // to null.
        GuestHostIds.HOST_SERVER_ID = intent.getStringExtra("host_server_id");
        GuestHostIds.HOST_ROLE_ID = intent.getStringExtra("host_role_id");
        GuestHostIds.ACTIVITY_ID = intent.getStringExtra("activity_id");
        GuestHostIds.PAGE_ID = intent.getStringExtra("page_id");
        GuestHostIds.setInvitationCode(intent.getStringExtra("invitation_code"));

    }
}
