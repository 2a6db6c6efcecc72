/*
 * Common base for server responses, holding the numeric return code and message text with plain
 * getters and setters.
 */
package com.lorroza.core.basedatatype;

/**
 * 带返回码和提示信息的实体基类
 */
public class Base extends Entity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
