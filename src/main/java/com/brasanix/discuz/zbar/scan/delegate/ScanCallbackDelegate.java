/*
 * Keeps one process-wide ScanCallbackLisenter in an eagerly created singleton, so one part of the
 * app can register a listener and another can fetch it and pass it the scanned content. Each set
 * call replaces the previous listener, and it stays null until set.
 */
package com.brasanix.discuz.zbar.scan.delegate;

/**
 * 扫描回调代理类
 * 
 */
public class ScanCallbackDelegate {

	private static final ScanCallbackDelegate delegate = new ScanCallbackDelegate();
	private ScanCallbackLisenter sacnCallbackLisenter;
	
	private ScanCallbackDelegate() {
		
	}
	
	public static ScanCallbackDelegate getInstance() {
		return delegate;
	}

	public void setScanCallbackLisenter(ScanCallbackLisenter sacnCallbackLisenter) {
		this.sacnCallbackLisenter = sacnCallbackLisenter;
	}

	public ScanCallbackLisenter getSacnCallbackLisenter() {
		return sacnCallbackLisenter;
	}

	/**
	 * 扫描回调
	 * 
	 */
	public interface ScanCallbackLisenter {
		
		/**
		 * 扫描回调函数
		 * @param content
		 */
		public void scanCallback(String content);
	}
	
}
