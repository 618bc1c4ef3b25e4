package com.brasanix.discuz.android.model;

/**
 * One answer of the forum server: rs 1 is success, 0 failure with the server's errorInfo.
 */
public class BaseResultModel<T> extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 when the answer lacks it or the model is built locally, so failure is the default.
	 */
	private int rs;

	private String errorInfo;

	/**
	 * Of the type the request asked for; may be null, as on failure.
	 */
	private T data;

	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
