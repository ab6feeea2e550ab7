package gsdk.impl.account.toutiao;

/**
 * The user agreed to (or refused) the login protocol on a panel screen; loginMethod is the login
 * that waits for the agreement, null when none waits.
 */
public class ProtocolAgreeEvent {
    /**
     * Both fields are final, so each answer is posted as a new event.
     */
    public final boolean isAgreed;
    public final LoginMethod loginMethod;

    /**
     * This is an answer with no login waiting for it.
     */
    public ProtocolAgreeEvent(boolean isAgreed) {
        this(isAgreed, null);
    }

    public ProtocolAgreeEvent(boolean isAgreed, LoginMethod loginMethod) {
        this.isAgreed = isAgreed;
        this.loginMethod = loginMethod;
    }
}
