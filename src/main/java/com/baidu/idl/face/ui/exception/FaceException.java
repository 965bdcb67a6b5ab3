package com.baidu.idl.face.ui.exception;

/**
 * A failed face cloud request: the cloud's error code and message, or a local one when the
 * request could not be made or read.
 */
public class FaceException extends Exception {
    /** The request could not reach the cloud or its answer could not be read. */
    public static final int NETWORK_ERROR = -1;

    private final int errorCode;
    private final String errorMessage;

    public FaceException(int errorCode, String errorMessage) {
        super(errorCode + ":" + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
