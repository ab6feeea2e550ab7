package gsdk.impl.account.toutiao;

import androidx.lifecycle.ViewModel;

/**
 * Whether the login panel already started its login; kept by the activity's view model store so
 * that a recreated panel does not start it again.
 */
public class LoginStateViewModel extends ViewModel {
    /**
     * False in a fresh model. It survives recreation with the view model store, but not the end of
     * the process.
     */
    private boolean loginStarted;

    public boolean isLoginStarted() {
        return loginStarted;
    }

    public void setLoginStarted(boolean loginStarted) {
        this.loginStarted = loginStarted;
    }
}
