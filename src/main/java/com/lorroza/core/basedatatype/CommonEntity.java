/*
 * Response wrapper whose result is a single Entity of type T, alongside the inherited code and
 * message.
 */
package com.lorroza.core.basedatatype;

/**
 * 服务器返回的单个对象：code、message 和 result
 */
public class CommonEntity<T extends Entity> extends Base {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
