package com.pelmevex.vplus.model.model;

public class UserModel {
	public UserInfoModel user;
	public long id;
	public PlatFormModel platformToken;
	public String token; // 登录令牌
	public String secret; // App Key 暂时没用
	/**
	 * 1 means the account was just registered, 0 means it already existed.
	 */
	public int isFirst; // 是否首次注册 0,否;1是

}
