// Stand-in for jYMSG's LoginRefusedException: the server did not accept the login.
package ymsg.network;

import java.io.IOException;

public class LoginRefusedException extends IOException {
    public LoginRefusedException(String message) {
        super(message);
    }
}
