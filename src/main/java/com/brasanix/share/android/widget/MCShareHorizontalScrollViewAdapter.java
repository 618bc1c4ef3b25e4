/*
 * Builds the list of share targets for the share dialog and handles taps on them. The constructor
 * first fills the model's skip URL, then reads app ids from resources. Each configured platform
 * adds its entries with fixed site ids 0 to 5, and the "more" entry is always added last. getView
 * binds the name and icon and attaches a click handler. The handler reports the tap, routes by
 * site id to a platform helper, the Weibo activity or the system send chooser, and then asks the
 * dismiss listener to close the dialog.
 */
package com.brasanix.share.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.android.db.MCShareSharedPreferencesDB;
import com.brasanix.android.model.MCShareModel;
import com.brasanix.android.model.MCShareSiteModel;
import com.brasanix.android.service.impl.MCShareServiceImpl;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.share.android.activity.MCWeiboSinaShareActivity;
import com.brasanix.share.android.activity.R;
import com.brasanix.share.android.helper.MCShareQQHelper;
import com.brasanix.share.android.helper.MCShareQZoneHelper;
import com.brasanix.share.android.helper.MCShareTCHelper;
import com.brasanix.share.android.helper.MCShareWeChatHelper;
import com.brasanix.share.android.utils.MCShareToastUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The OPEN_ codes are the platform values handed to shareLog through openPlatType. The "more"
 * entry has no code and is never logged through click().
 */
public class MCShareHorizontalScrollViewAdapter extends BaseAdapter {

    /**
     * 微信
     */
	private String OPEN_WECHAT = "27";
	
	/**
	 * 朋友圈
	 */
	private String OPEN_MOMENTS = "26";
	
	/**
	 * QQ
	 */
	private String OPEN_QQ = "25";
	
	/**
	 * QQZone
	 */
	private String OPEN_QZONE = "20";
	
	/**
	 * 新浪微博
	 */
	private String OPEN_WEIBO = "1";
	
    /**
     * 微信
     */
    private IWXAPI WXAPI = null;
    /**
     * 新浪微博
     */
    private IWeiboShareAPI weiboShareAPI = null;
    
    private Intent intent;
    
    /**
     * 开放平台
     */
    private String openPlatType;
    
    private LayoutInflater mInflater;
    
    private Context mContext;
    
    /**
     * Its order fixes item positions. On a tap, each entry's site id, not its position, picks the
     * action.
     */
    private List<MCShareSiteModel> contentList;
    
    /**
     * Source of the stored share URL that getShareUrl appends.
     */
    private MCShareSharedPreferencesDB shareSharedPreferencesDB;
    
    /**
     * Called at the end of every tap, so it must be set before the first click or the handler
     * throws a NullPointerException.
     */
    public DismissDialogListener dismissListener;
    
    private MCResource resource;
    
    /**
     * The caller's own object. The constructor writes its skip URL, and getSkipUrlByType may add
     * forumKey to its params map.
     */
    private MCShareModel shareModel;
    
    /**
     * Stays null unless mc_tencent_appid passes the configured check, which is also the only case
     * in which QZone and QQ items exist.
     */
    private String tencentAppId;
    
    
    
    /**
     * Order matters: resource and shareModel must be set before getSkipUrlByType reads them, and
     * initShareData runs last to fill contentList.
     */
    public MCShareHorizontalScrollViewAdapter(Context context, MCShareModel shareModel) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        shareSharedPreferencesDB = MCShareSharedPreferencesDB.getInstance(context);
        resource = MCResource.getInstance(context);
        this.shareModel = shareModel;
        this.shareModel.setSkipUrl(getSkipUrlByType());
        contentList = initShareData();
        
    }
    
    
    @Override
    public int getCount() {
        return contentList.size();
    }
       
    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }  
       
    @Override
    public long getItemId(int position) {
        return position;
    }  
       
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag when a convertView is given.
        // MCShareHorizontalScrollView always passes null, so there each call inflates a fresh
        // item.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mc_share_view_item, parent, false);
            viewHolder.mImg = (ImageView) convertView
                    .findViewById(resource.getViewId("mc_share_view_item_image"));
            viewHolder.mText = (TextView) convertView
                    .findViewById(resource.getViewId("mc_share_view_item_text"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The site image holds a drawable resource name, resolved here through MCResource. The
        // site name was already turned into text when the list was built.
        viewHolder.mImg.setBackgroundDrawable(resource.getDrawable(contentList.get(position).getSiteImage()));
        viewHolder.mText.setText(contentList.get(position).getSiteName());
        
        // A new listener is made on each bind and captures this position. The position indexes
        // contentList, and that entry's site id chooses the case.
        convertView.setOnClickListener(new View.OnClickListener() {

            
            @Override
            public void onClick(View v) {
            	
            	// Runs for every tap, including "more", before any platform branch.
            	MCShareTCHelper.share(mContext, contentList.get(position).getSiteId(), shareModel.getTitle());
            	
            	switch (contentList.get(position).getSiteId()) {

                //--------------微信-------------
            	case 0:
            		
            		// openPlatType is set before click() because click copies it for the log
            		// thread.
            		openPlatType = OPEN_WECHAT;
            		click();
            		
            		// WXAPI is created in initShareData only when the WeChat app id is configured;
            		// otherwise a tip toast replaces the share.
            		if(WXAPI != null){
						MCShareWeChatHelper.shareToWeChatOrMoments(mContext, shareModel, "WeChat", WXAPI);
					}else{
			            
					    MCShareToastUtil.toast((Activity)mContext, resource.getString("mc_share_wechat_tip"));
					}
            		
            		break;

            	//--------------朋友圈-------------
                case 1:
                    
                    openPlatType = OPEN_MOMENTS;
                    click();
                    
                    if(WXAPI != null){
                        // Same helper as WeChat; the "Moments" tag selects the target.
                        MCShareWeChatHelper.shareToWeChatOrMoments(mContext, shareModel, "Moments", WXAPI);
                    }else{

                        MCShareToastUtil.toast((Activity)mContext, resource.getString("mc_share_wechat_tip"));
                    }
                    
                    break;
                    
                //--------------QQZone-------------
                case 2:

                	// without a title this share type goes to QQ instead
                	if(!(shareModel.getType() == 1 && TextUtils.isEmpty(shareModel.getTitle()))){
                    
                        openPlatType = OPEN_QZONE;
                        click();
                        
                        // The Tencent app id is re-read and checked at tap time with the same
                        // blank-or-"{" test used when the list was built.
                        if(MCStringUtil.isEmpty(resource.getString("mc_tencent_appid").trim()) || resource.getString("mc_tencent_appid").trim().startsWith("{")){
                            
                            MCShareToastUtil.toast((Activity)mContext, resource.getString("mc_share_tencent_tip"));
                        }else{

    						// Stores the chosen platform in preferences before the helper starts
    						// the share.
    						MCShareSharedPreferencesDB.getInstance(mContext).setPlatType("QZONE");
    						MCShareQZoneHelper.shareToQZone(mContext, shareModel, tencentAppId);
    					}
                        
                        // This break sits inside the if. Example: type 1 with an empty title skips
                        // it, falls into case 3, and is logged with OPEN_QQ ("25") and shared
                        // through the QQ helper.
                        break;
                	}
				
				//--------------QQ-------------
				case 3:
					
					openPlatType = OPEN_QQ;
					click();
					
					if(MCStringUtil.isEmpty(resource.getString("mc_tencent_appid").trim()) || resource.getString("mc_tencent_appid").trim().startsWith("{")){
						
						MCShareToastUtil.toast((Activity)mContext, resource.getString("mc_share_tencent_tip"));
					}else{
						MCShareSharedPreferencesDB.getInstance(mContext).setPlatType("QQ");
						MCShareQQHelper.shareToQQ(mContext, shareModel, tencentAppId);

					}
					
					break;
				
				//--------------新浪微博-------------
				case 4:
					
					openPlatType = OPEN_WEIBO;
					click();
					
					// The model goes in as an Intent extra, so MCShareModel must be Serializable
					// or Parcelable for this putExtra call to compile.
					intent = new Intent(mContext, MCWeiboSinaShareActivity.class);
		            intent.putExtra("shareModel", shareModel);
		            mContext.startActivity(intent);
					
					break;
					
				//----------------其他-------------
				case 5:

			        // No click() call here, so taps on "more" are not sent to shareLog.
			        shareToMore();
					break;


				default:
					break;
				}
                // Closes the dialog after every branch, including toasts and the default case.
                dismissListener.DismissDialog();
            }
        });
        
        return convertView;
    }
   
    
    /**
     * Sends the share log on a background thread using openPlatType as it is at the tap.
     */
    private void click(){
    	// A final local copy, so a later tap that changes openPlatType cannot alter the value this
    	// thread sends.
    	final String platType = openPlatType;

   	 Thread thread = new Thread(new Runnable() {
         
         @Override
         public void run() {
           //请求网络
             
             MCShareServiceImpl shareService = new MCShareServiceImpl(mContext);
             shareService.shareLog(shareModel.getAppKey(), platType, resource.getString("mc_share_domain_url"), mContext);

         }
     });
   	 
   	 // Each tap starts its own thread; nothing joins or cancels it.
   	 thread.start();
   }
    
    /**
     * Builds plain text from the content plus getShareUrl and hands it to the system send chooser.
     * Example: content "Hi", link "a" and stored URL "b" give shareUrl "a b ", so the text becomes
     * "Hi a b " with the trailing space kept.
     */
    private void shareToMore(){
        
		String content = shareModel.getContent();
        String shareUrl = getShareUrl();
        if (!MCStringUtil.isEmpty(shareUrl.trim())) {
            content += " " + shareUrl;
        }
    	

    	Intent share = new Intent(Intent.ACTION_SEND);

		// Subject and text are set the same in both branches; only the stream extra depends on the
		// image path.
		if (!MCStringUtil.isEmpty(shareModel.getImageFilePath())) {
			share.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
			share.putExtra(Intent.EXTRA_TEXT, content);
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareModel.getImageFilePath())));
		} else {
			share.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
			share.putExtra(Intent.EXTRA_TEXT, content);
		}

		// A wildcard type lets any app that accepts ACTION_SEND offer itself.
		share.setType("*/*");

		// Errors from startActivity, such as no app able to handle the intent, are ignored.
		try {
			mContext.startActivity(share);
		} catch (Exception e) {
		}
    }
    
    public class ViewHolder{  
        
        ImageView mImg;
        TextView mText;
    } 
    
    /**
     * Joins the model's link URL and the stored share URL, each followed by one space. It returns
     * an empty string when both are empty, and shareToMore then adds nothing.
     */
    private String getShareUrl(){
        String shareUrl = "";
        
        if(!MCStringUtil.isEmpty(shareModel.getLinkUrl())){
            
            shareUrl = shareModel.getLinkUrl() + " ";
        }
        if(!MCStringUtil.isEmpty(shareSharedPreferencesDB.getShareUrl())){
            shareUrl += shareSharedPreferencesDB.getShareUrl() + " ";
        }
        
        return shareUrl;
    }
        
    /**
     * 获取跳转路径
     */
    private String getSkipUrlByType(){
        
        // Only share types 2 and 3 with no skip URL and a non-empty params map get a built URL.
        // Every other case returns the model's skip URL unchanged.
        String appKey = shareModel.getAppKey();
        int type = shareModel.getType();
        String skipUrl = shareModel.getSkipUrl();
        
        HashMap<String, String> params = shareModel.getParams();
        
        if((type == 2 || type == 3) && MCStringUtil.isEmpty(skipUrl) && params != null && !params.isEmpty()){
            skipUrl = resource.getString("mc_share_domain_url") + "share/shareWeb.do?";
            MCLogUtil.e("getSkipUrlByType", "params != null");
            // Adds forumKey to the model's own map, so it appears in the query and stays in params
            // afterwards.
            params.put("forumKey", appKey);
            // Example: params {id=5} and app key K give the domain URL, then "share/shareWeb.do?",
            // then id=5&forumKey=K& in HashMap iteration order, ending with an ampersand.
            for(String key : params.keySet()){
                
                // Keys and values are appended as they are, without URL encoding.
                skipUrl += key + "=" + params.get(key) + "&";
            }
        }
        
        return skipUrl;
    }
    
    /**
     * Each platform is listed only when its app id, trimmed, is non-empty and does not begin with
     * "{". Example: with only the Tencent id set, the list holds QZone, QQ and more, three items.
     */
    private List<MCShareSiteModel> initShareData(){
        
        // Assigns resource and contentList itself; the constructor then stores the returned list
        // in the same field.
        resource = MCResource.getInstance(mContext);
        contentList = new ArrayList<MCShareSiteModel>();

        //微信
        if(!MCStringUtil.isEmpty(resource.getString("mc_wechat_appid").trim()) && !resource.getString("mc_wechat_appid").trim().startsWith("{")){

            String appidStr = resource.getString("mc_wechat_appid");
            
            WXAPI = WXAPIFactory.createWXAPI(mContext, appidStr);
            // Registers the app id with the WeChat SDK before any share uses WXAPI.
            WXAPI.registerApp(appidStr);
            
            contentList.add(getShareSiteModel(0, "mc_share_wechat", "mc_forum_share_wechat"));
            contentList.add(getShareSiteModel(1, "mc_share_moments", "mc_forum_share_circle"));  
        }
    	
    	//QQ
    	if(!MCStringUtil.isEmpty(resource.getString("mc_tencent_appid").trim()) && !resource.getString("mc_tencent_appid").trim().startsWith("{")){
    		
    		// Sets the field that the QZone and QQ helpers receive.
    		tencentAppId = resource.getString("mc_tencent_appid");
    		
            contentList.add(getShareSiteModel(2, "mc_share_zone", "mc_forum_share_qqzone"));
            contentList.add(getShareSiteModel(3, "mc_share_tencent", "mc_forum_share_qq"));
        }
        
        //新浪微博
        if(!MCStringUtil.isEmpty(resource.getString("mc_weibo_appid").trim()) && !resource.getString("mc_weibo_appid").trim().startsWith("{")){
            
        	String appidStr = resource.getString("mc_weibo_appid");
            
            weiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, appidStr);
            
            contentList.add(getShareSiteModel(4, "mc_share_sina_weibo", "mc_forum_share_weibo"));
        }

        //更多
        contentList.add(getShareSiteModel(5, "mc_share_more", "mc_forum_share_more"));
        
        // "More" is appended in every case, so the list is never empty and the last item is always
        // site id 5.
        return contentList;
    }
    
    /**
     * Turns the name into text now but keeps the image as a resource name for getView to load.
     */
    private MCShareSiteModel getShareSiteModel(int id, String nameId, String imageId){
        
        MCShareSiteModel model = new MCShareSiteModel();
        model.setSiteName(resource.getString(nameId));
        model.setSiteImage(imageId);
        model.setSiteId(id);
        return model;
    }
    
    public DismissDialogListener getDismissListener() {
        return dismissListener;
    }


    public void setDismissListener(DismissDialogListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    /**
     * Lets the hosting dialog close itself; the adapter calls it at the end of every click.
     */
    public interface DismissDialogListener{
        
        public void DismissDialog();
    }
}
