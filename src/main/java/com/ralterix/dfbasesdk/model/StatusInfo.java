/*
 * Pairs a status code with a message and fixes a type at construction: 100000 gives 1, 100004
 * gives 2, and every other code gives 3.
 */
package com.ralterix.dfbasesdk.model;

/**
 * 系统状态数据封装
 */
public class StatusInfo {
    public  final int code;
    public  final String message;
    private int type;

    /**
     * @param code    系统状态码
     * @param message 系统状态信息
     */
    public StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;
        classify(code);
    }

    /**
     * Runs only from the constructor, and type has no setter.
     */
    private void classify(int code) {
        if (code == 100000)
            this.type = 1;
        else if (code == 100004)
            this.type = 2;
        else
            this.type = 3;
    }

    public int getType() {
        return type;
    }
}
