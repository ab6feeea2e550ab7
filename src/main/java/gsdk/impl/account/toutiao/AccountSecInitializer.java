/*
 * Implements a_2; init ignores the context and always returns true.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;

public class AccountSecInitializer implements com.ss.android.account.sec.a_2 {
    @Override
    public boolean init(Context context) {
        return true;
    }
}
