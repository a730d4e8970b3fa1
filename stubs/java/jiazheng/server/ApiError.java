/*
 * Replacement server: an answer other than success, sent as {"state":<state>,"res":"<message>"}.
 */
package jiazheng.server;

public class ApiError extends RuntimeException {
    /** The state of a loginToken that is unknown or replaced by a newer login. */
    public static final int LOGIN_EXPIRED = 301;
    public static final int FAILED = 500;

    public final int state;

    public ApiError(int state, String message) {
        super(message);
        this.state = state;
    }

    public ApiError(String message) {
        this(FAILED, message);
    }
}
