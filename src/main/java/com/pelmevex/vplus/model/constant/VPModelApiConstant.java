package com.pelmevex.vplus.model.constant;

/**
 * Keys of request parameters; the values are the exact names sent to the server, so renaming a
 * value changes the wire format while renaming a constant does not.
 */
public interface VPModelApiConstant {
	/** 版本号 */
	String API_VERSION = "version";
	/** 最大条数 */
	String REQUEST_LIMIT = "limit";
	/** 用户id */
	String REQUEST_USER_ID = "userId";
	/** 验证串 */
	String REQUEST_TOKEN = "token";
	/** 确定串 */
	String REQUEST_KEY = "key";
	/** 密钥 */
	String REQUEST_SECERT = "secret";
	/** 开放授权id */
	String REQUEST_OPEN_ID = "openId";
	/** 开放id */
	String REQUEST_OPEN_USERID = "openUserId";
	/** token */
	String REQUEST_OPEN_TOKEN = "openToken";
	/** 微博等昵称 */
	String REQUEST_OPEN_NICKNAME = "openNickname";
	/** 个人介绍 */
	String REQUEST_OPEN_DESCRIPTION = "openDescription";
	/** 昵称 */
	String REQUEST_OPEN_NAME = "openName";
	/** 性别 */
	String REQUEST_OPEN_SEX = "openSex";
	/** 头像 */
	String REQUEST_OPEN_ICON = "openIcon";
	/** 平台类型 */
	String REQUEST_PLAT_TYPE = "platType";
	/** 默认参数 */
	String REQUEST_SOURCE = "source";
	/** 数量 */
	String REQUEST_NUM = "num";
	/** 填写的值 */
	String REQUEST_VALUE = "value";
	/** 举报类型 */
	String REQUEST_REPORT_TYPE = "reportType";
	/** 业务id */
	String REQUEST_BUSINESS_ID = "businessId";
	/** 位置坐标*/
	String REQUEST_LNG="lng";
	/** 位置坐标*/
	String REQUEST_LAT="lat";
	/** 位置信息*/
	String REQUEST_ADDRESS="address";
	/** 是否需要位置*/
	String OPTION_NEED_LOCATION="isNeedLocation";
	/** 关注的用户id*/
	String REQUEST_FOLLOWS_ID="followsId";
	/** 视频id */
	String REQUEST_VIDEO_ID = "videoId";
	/** 跳转当前视频id */
	String REQUEST_SKIP_VIDEO_ID = "skipVideoId";
	/** 话题类型的id*/
	String REQUEST_FORUMKEY="forumKey";
	/** 聊天室id */
	String REQUEST_CHATROOM_ID="chatroomId";
	/** 是否关注了该聊天室*/
	String REQUEST_IS_FOLLOWCHAT="isFollowChat";
	/** paging offset, sent with the limit above */
	String REQUEST_SKIP="skip";

	/** 用户名 */
	String REQUEST_USER_NAME="userName";
	/** 用户昵称 */
	String REQUEST_USER_NICK_NAME="userNickname";
	/** 用户性别 */
	String REQUEST_USER_SEX="userSex";
	/** 手机国家代码*/
	String REQUEST_PHONE_CODE="phoneCode";
	/** 用时 */
	String REQUEST_MIC_DATE = "micDate";

	/**
	 * 申请认证
	 */
	/** 标题*/
	String REQUEST_TITLE="title";
	/**描述信息*/
	String REQUEST_CONTENT="content";

	/**
	 * 字典类型
	 */
	String REQUEST_DICTT_TYPE="dictType";

	/**
	 * 搜索视频关键字
	 */
	String REQUEST_KEY_WORD="keyword";

	/**
	 * 隐私列表
	 */
	String REQUEST_PIRVACY_LIST="privacyList";

	/**
	 * 验证码类型
	 */
	String REQUEST_CODE="code";
	/**
	 * MAC地址
	 */
	String REQUEST_MAC="mac";
	/**
	 * 手机imie
	 */
	String REQUEST_IMEI="imei";
	/**
	 * 手机sim
	 */
	String REQUEST_IMSI="imsi";
	/**
	 * 系统版本
	 */
	String REQUEST_SYS_VERSION="sysVersion";
	/**
	 * 分享Id
	 */
	String REQUEST_SHARE_ID="shareId";
}
