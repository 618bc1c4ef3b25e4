package com.pelmevex.vplus.model.model;

public class ChatMessageModel {

	/**
	 * 消息类型
	 */
	public enum MessageCommand {
		/**
		 * 普通消息
		 */
		MESSAGE,
		/**
		 * 进入
		 */
		JOIN,
		/**
		 * 退出
		 */
		EXIT,
		/**
		 * 关闭（暂时）
		 */
		CLOSE,
		/**
		 * 直播中断，没有退出直播间
		 */
		INTERRUPT,
		/**
		 * 强制结束直播并退出直播间
		 */
		FORCECLOSE,
        /**
         * 赞
         */
        LOVE
	};

	/**
	 * Decides how the other fields are read; the enum constant names are matched by name, so
	 * renaming one breaks parsing of incoming messages.
	 */
	public MessageCommand command;
	/**
	 * 微信openId
	 */
	public String openId;
	/**
	 * 用户id
	 */
	public long userId;
	/**
	 * 用户名
	 */
	public String name;
	/**
	 * 头像地址
	 */
	public String icon;
    /**
     *  论坛key
     */
    public String forumKey;
    /**
     *  录制状态
     */
    public int isRecord;
	/**
	 * 消息内容
	 */
	public String content;
	public long sendTime;
	/**
	 * Together with sendTime this holds millisecond timestamps as longs; zero means the value was
	 * never set.
	 */
	public long receiveTime;

	/**
	 * 动画是否播放完毕
	 */
	public boolean animationEnd;

}
