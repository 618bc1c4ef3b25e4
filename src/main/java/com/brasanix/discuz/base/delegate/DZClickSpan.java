/*
 * ClickableSpan that gives its stored object to the listener on a tap; if the listener is null,
 * taps are ignored.
 */
package com.brasanix.discuz.base.delegate;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class DZClickSpan<T> extends ClickableSpan {
	
	public interface ClickSpanListener<T> {
		public void onClick(View widget, T obj);
	}
	
	private ClickSpanListener<T> delegate;
	private T data;
	public DZClickSpan(T data, ClickSpanListener<T> delegate) {
		this.data = data;
		this.delegate = delegate;
	}
	
	@Override
	public void onClick(View widget) {
		if(delegate != null)delegate.onClick(widget, data);
	}

	/**
	 * Empty and without a super call, so no link colour or underline is drawn.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}

}
