/*
 * Exception that carries a numeric error code with its message, plus optional slots for an
 * IOException or another wrapped exception. Codes 0 to 2 cover success, connection failure and no
 * network, and 1000 marks an unauthenticated request.
 */
package com.jalvono.common.retrofit;

import java.io.IOException;

public class ApplicationException extends Exception {
    /**
     * 自定义服务器错误
     */
    private int mErrorCode;
    /**
     * 输入输出异常
     */
    private IOException mException;
    /**
     * 其他错误
     */
    private Exception mInnerException;

    /**
     * The Retrofit helpers compare reply codes against this value and treat any other code as
     * failure.
     */
    public static final int ErrorOK = 0;
    public static final int ErrorConnectFailed = 1;
    public static final int ErrorNoNetwork = 2;
    public static final int ErrorNotAuthentication = 1000; //未登陆

    public ApplicationException(int errorCode, String exceptionString) {
        super(exceptionString);
        this.mErrorCode = errorCode;
    }

    public ApplicationException(int errorCode, String exceptionString, Exception exception) {
        super(exceptionString);
        this.mErrorCode = errorCode;
        this.mInnerException = exception;
    }

    public ApplicationException(int errorCode) {
        super("");
        this.mErrorCode = errorCode;
    }


    /**
     * Leaves mErrorCode at its default of 0, which equals ErrorOK; the IOException constructor
     * does the same.
     */
    public ApplicationException(String exceptionString) {
        super(exceptionString);
    }

    /**
     * The only constructor that fills getOriginalException; getInnerException is set only by the
     * three-argument constructor.
     */
    public ApplicationException(IOException exception) {
        super(exception.toString());
        this.mException = exception;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public IOException getOriginalException() {
        return mException;
    }

    public Exception getInnerException() {
        return mInnerException;
    }
}
