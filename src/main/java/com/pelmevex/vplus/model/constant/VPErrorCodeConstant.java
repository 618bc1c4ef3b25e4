package com.pelmevex.vplus.model.constant;

/** 错误代码 */
public interface VPErrorCodeConstant {
	/** 上传资料失败 */
	String UPLOAD_FAIL_MSG = "upload_file_failed";
	/** 连接错误 */
	String CONNECTION_FAIL = "connect_failed";
	/** 登录失败 */
	String LOGIN_FAILED = "02000101";

}
