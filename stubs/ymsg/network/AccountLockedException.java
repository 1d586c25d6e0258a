// Stand-in for jYMSG's AccountLockedException: the server refused the login as the account is locked.
package ymsg.network;

public class AccountLockedException extends LoginRefusedException {
    public AccountLockedException(String message) {
        super(message);
    }
}
