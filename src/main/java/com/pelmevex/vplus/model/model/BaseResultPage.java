/*
 * Result envelope whose payload is a paged list of T, as used by the paged service queries.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

public class BaseResultPage<T> extends BaseResult<BasePageList<T>> implements Serializable {
    private static final long serialVersionUID = -2981231431302422904L;
}
