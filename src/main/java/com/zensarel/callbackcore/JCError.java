package com.zensarel.callbackcore;

/**
 * Why a callback request failed: the HTTP status, or -1 when no answer came, and a message.
 */
public class JCError {
    private final int code;
    private final String msg;

    public JCError(int pCode, String pMsg) {
        code = pCode;
        msg = pMsg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only builds text and prints nothing: code 404 with message "Not Found" gives "code[404]
     * msg[Not Found]".
     */
    public String printStackTrace() {
        return "code[" + code + "] msg[" + msg + "]";
    }
}
