/*
 * Abstract Serializable root that the detail, list and image models extend.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

/**
 * Model的基本类
 * 
 */
public abstract class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
