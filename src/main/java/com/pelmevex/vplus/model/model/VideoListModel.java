/*
 * Summary of one live video, used in lists and details and extended by VideoModel: ids, owner,
 * chat room, three play links, location and counters.
 */
package com.pelmevex.vplus.model.model;

public class VideoListModel extends BaseModel {
    private static final long serialVersionUID = 4904448563960925337L;

    public String userNickname;
    public long videoId;
    public long playDate;
    public String playStatus;
    public String title;
    public long chatroomId;
    public long userId;
    public String openId;
    public String icon;
    public String userIcon;
    public String address;
    /**
     * Three play links are kept apart: playHlsUrl, playRmtpUrl and playWebUrl.
     */
    public String playHlsUrl;
    public String playRmtpUrl;
    public String playWebUrl;
    /**
     * 经度
     */
    public double lng;
    /**
     * 纬度
     */
    public double lat;

    /**
     * 是否收藏 (是否关注聊天室)
     */
    public int isFollowChat;
    /**
     * 1私密视频,0否
     */
    public int isPrivacy;

    /**
     * 在线人数
     */
    public int onlineNumber;
    /**
     * Int counters kept beside onlineNumber.
     */
    public int sumNumber;
    public int praiseNumber;

}
