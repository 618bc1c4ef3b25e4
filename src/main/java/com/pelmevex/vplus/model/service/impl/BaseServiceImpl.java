/*
 * Base for services that hold a requester and a parser, both built by subclass factory methods
 * from the application context.
 */
package com.pelmevex.vplus.model.service.impl;

import android.content.Context;

/**
 * service基类，持有请求器与解析器，由子类负责创建。
 * 
 * @param <R> 请求器类型
 * @param <P> 解析器类型
 */
public abstract class BaseServiceImpl<R, P> {

    protected R     requester;
    protected P     parser;
    protected Context context;

    public BaseServiceImpl(Context context) {
        this.context = context.getApplicationContext();
        // Called from the constructor, so both factories run before any subclass field
        // initializers.
        requester = createRequester(this.context);
        parser = createParser(this.context);
    }

    protected abstract R createRequester(Context context);

    protected abstract P createParser(Context context);

}
