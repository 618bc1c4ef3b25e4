/*
 * Report or forecast entry, as returned in forecast lists and in report queries.
 */
package com.pelmevex.vplus.model.model;

public class VideoReportListModel extends BaseModel {
    /**
     * Same serialVersionUID value as VideoListModel.
     */
    private static final long serialVersionUID = 4904448563960925337L;

    public String forecastId;
    public String title;
    /**
     * Boxed Long dates and userId can be null, unlike the primitive fields.
     */
    public Long micDate;
    public Long createDate;
    public double lng;
    public double lat;
    public String address;
    public Long userId;
    public String userNickname;
    public String userSex;
    public String userIcon;
    public String icon;
    public String shareUrl;
    public int isFollow;
    public String userDescription;

}
