/*
 * Generic response envelope holding a status, an error code and text, and a typed payload in
 * result.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rs;
    public String errorDesc;
    public String errorCode;
    public T result;
    public int type;

    @Override
    public String toString() {
        // The type field is left out of this text.
        return "BaseResult [rs=" + rs + ", errorDesc=" + errorDesc + ", errorCode=" + errorCode + ", result=" + result
                + "]";
    }
}
