package gsdk.impl.account.toutiao;

/**
 * Answer of the account server's registered check: whether an account of a user type is
 * registered, in the form of the pass registered check.
 */
public class RegisteredCheckResponse extends AccountResponse {
}
