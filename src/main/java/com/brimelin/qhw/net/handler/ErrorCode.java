/*
 * Maps errors to codes and user-facing messages, and classifies error types. Exceptions are looked
 * up by exact class name in a flat table. Failure handlers use the type checks to decide whether
 * to show a message.
 */
package com.brimelin.qhw.net.handler;

public class ErrorCode {
    public static final int GLOBAL_ERROR_UNKNOWN_HOST = 0;
    public static final int GLOBAL_ERROR_SOCKET_TIMEOUT = 1;
    public static final int GLOBAL_ERROR_NO_ROUTE_TO_HOST = 2;
    public static final int GLOBAL_ERROR_JSON_SYNTAX_ERROR = 3;
    public static final int CUSTOM_ERROR_UNAUTHORIZED = 111001;
    public static final int CUSTOM_ERROR_TOKEN_INVALID = 101;

    public static final int GLOBAL_OTHER_EXCEPTION = -1;

    public static final int ERROR_TYPE_GLOBAL = 1;
    public static final int ERROR_TYPE_CUSTOM = 2;
    public static final int ERROR_TYPE_IGNORE = 3;
    /**
     * Flat table in groups of three: exception class name, code as a string, message. Both lookups
     * step by 3, so every entry must have all three parts.
     */
    private static String[] config = {
            "java.net.UnknownHostException", String.valueOf(GLOBAL_ERROR_UNKNOWN_HOST), "无法连接服务器，请重试",
            "java.net.SocketTimeoutException", String.valueOf(GLOBAL_ERROR_SOCKET_TIMEOUT), "连接服务器超时，请重试",
            "java.net.NoRouteToHostException", String.valueOf(GLOBAL_ERROR_NO_ROUTE_TO_HOST), "无法连接服务器，请重试",
            "com.google.gson.JsonSyntaxException", String.valueOf(GLOBAL_ERROR_JSON_SYNTAX_ERROR), "解析数据失败，请重试",
    };
    public static boolean isCustom(int errorType){
        return errorType == ERROR_TYPE_CUSTOM;
    }
    public static boolean isGlobal(int errorType){
        return errorType == ERROR_TYPE_GLOBAL;
    }
    public static boolean isIgnore(int errorType){
        return errorType == ERROR_TYPE_IGNORE;
    }
    public static boolean isTokenInvalid(int errorCode){
        return errorCode == CUSTOM_ERROR_TOKEN_INVALID;
    }
    /**
     * A token-invalid code counts as ignorable whatever its type, because the token handler deals
     * with it instead.
     */
    public static boolean isIgnore(int errorCode,int errorType){
        return isTokenInvalid(errorCode) || isIgnore(errorType);
    }
    /**
     * The class name must match exactly, so a subclass of a listed exception gets -1. For example,
     * a SocketTimeoutException returns 1.
     */
    public static int parseCode(Exception e){
        for (int i = 0 ; i < config.length;i+=3){
            final String clazz = config[i];
            if (e.getClass().getName().equals(clazz)){
                return Integer.parseInt(config[i + 1]);
            }
        }
        return GLOBAL_OTHER_EXCEPTION;
    }
    /**
     * Same exact-name match as parseCode; any unlisted exception gets the generic network message.
     */
    public static String parseString(Exception e){
        for (int i = 0 ; i < config.length;i+=3){
            final String clazz = config[i];
            if (e.getClass().getName().equals(clazz)){
                return config[i + 2];
            }
        }
        return "网络异常，请稍后重试";
    }
}
