// Stand-in for the vivo ad SDK's unified ad error (code and message of a failed load or play).
package com.vivo.mobilead.unified.base;

public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ",msg=" + msg + "}";
    }
}
