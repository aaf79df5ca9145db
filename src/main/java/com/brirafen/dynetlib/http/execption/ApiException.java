package com.brirafen.dynetlib.http.execption;

/**
 * An error answer of the server: its Code and Message, or the local codes 5001 (success without
 * Data) and 4001 (login expired).
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
