/*
 * Pairs a login method with a flag telling whether it is bound; the no-argument constructor leaves
 * loginType null and isBind false.
 */
package gsdk.impl.account.toutiao;

public class BindAuth {
    public LoginMethod loginType;
    public boolean isBind;

    public BindAuth(LoginMethod loginType, boolean isBind) {
        this.loginType = loginType;
        this.isBind = isBind;
    }

    public BindAuth() {

    }

    @Override
    public String toString() {
        return "BindAuth{" +
                "loginType=" + loginType +
                ", isBind=" + isBind +
                '}';
    }
}
