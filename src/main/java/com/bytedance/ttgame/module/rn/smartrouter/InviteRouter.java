/*
 * Route that creates its target class by reflection and, when that object implements IInvite,
 * hands it the context and the route's extra intent.
 */
package com.bytedance.ttgame.module.rn.smartrouter;

import android.content.Context;
import android.content.Intent;

import com.bytedance.router.route.BaseRoute;

public class InviteRouter extends BaseRoute {

    @Override
    public void open(Context context) {
        String targetClass = getTargetClassName();
        try {
            Class clz = Class.forName(targetClass);
            // Class.newInstance needs an accessible no-argument constructor, and a new object is
            // made on every open. If loading or creating it throws, the empty catch ends the call
            // with nothing opened.
            Object object = clz.newInstance();
            if (object instanceof IInvite) {
                ((IInvite) object).open(context, getRouteIntent().getExtra());
            }
        } catch (Exception e) {
        }
    }

    public interface IInvite {
        void open(Context context, Intent intent);
    }

}
