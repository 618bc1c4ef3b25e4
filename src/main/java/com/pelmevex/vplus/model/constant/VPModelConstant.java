/*
 * Holds shared client-side constants: share targets, push categories, a save-continue flag, paging
 * size, view ratios, login platform codes, help-screen version keys and sex codes. SaveFileAction
 * lets a save callback tell its caller whether to keep going, which the caller checks through
 * isContinue rather than by comparing enum values.
 */
package com.pelmevex.vplus.model.constant;

public interface VPModelConstant {
    /**
     * 分享平台
     * 
     */
    enum SharePlatform {
        WECHAT, MOMENTS, WEIBO, QQ, QQZONE
    }

    /**
     * 推送类型
     */
    enum PushType {
        Video, Forecast, ForecastMe, OpenApp, Topic, Article
    }

    /**
     * 保存文件返回状态
     */
    enum SaveFileAction {
        CONTINUE, EXIT;

        /**
         * True only for CONTINUE; EXIT yields false.
         */
        public boolean isContinue(){
            return this == CONTINUE;
        }
    }

    /** 分页每页数据 */
    int PAGE_SIZE = 20;

    /** SDK版本号 */
    String SDK_VERSION_VALUE = "1.0.0";

    /** 发现单个视频宽高比 */
    float RATIO_VIDEO_ITEM = 0.35737705F;
    /** 新发现单个视频宽高比 */
    float RATIO_VIDEO_ITEM_NEW = 0.5F;
    /** 举报页面单个视频宽高比 */
    float RATIO_VIDEO_REPORT_ITEM = 0.375F;
    /** 推荐单个视频宽高比 */
    float RATIO_RECOMMAND_ITEM = 0.40625F;
    /** 视频宽高比 */
    float RATIO_VIDEO = 0.75F;

    /** 微信平台 */
    int PLATFORM_WECHAT = 1;

    /** 新浪微博平台 */
    int PLATFORM_WEIBO = 2;

    /** 手机登录 */
    int PLATFORM_MOBILE = 3;

    /** QQ登录 */
    int PLATFORM_QQ = 4;
    /** Discuz登录 */
    int PLATFORM_DISCUZ = 5;

    /** 参数 */
    String PLAT_TYPE = "android";
    String RECORD_BUSINESS_TYPE = "FORECAST";


    /** 引导版本 */
    String VERSION_GUIDE = "guide_1";

    /** 首页预测帮助版本 */
    String VERSION_HELP_HOME_RECORD = "home_record1";

    /** 发布预测帮助版本 */
    String VERSION_HELP_RECORD_PAGE = "record_page1";

    /** 评论帮助 */
    String VERSION_HELP_COMMENT_LONG_CLICK = "comment_long_click1";

    String VERSION_HELP_BASE = "help_";

    /**
     * Single-letter sex codes; TYPE_SEX_NONE is the code that marks neither man nor female.
     */
    String TYPE_SEX_MAN = "m";

    String TYPE_SEX_FEMALE = "f";
    
     String TYPE_SEX_NONE = "n";
}
