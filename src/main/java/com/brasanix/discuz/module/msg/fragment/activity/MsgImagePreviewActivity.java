/*
 * Shows a chat message's images in a swipeable, zoomable pager, opening at the image whose URL
 * came in the intent, with an "n/total" counter and a button that saves the shown image to the
 * system gallery. onCreate registers a Gotye listener, reads the intent extras, then builds the
 * pager and wires the buttons. Page changes update currentImageUrl and currentImageModel, which
 * the download task and share() read. onSelected asks Gotye to download the clicked message's
 * media when the local file is missing, and the download callback then redraws the pages.
 * Listeners are paired: the Gotye one in onCreate/onDestroy, the size listener in onStart/onStop.
 */
package com.brasanix.discuz.module.msg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.brasanix.discuz.module.msg.helper.MsgImagePreviewHelper;
import com.brasanix.lowest.android.ui.widget.gif.GifCache;
import com.brasanix.lowest.android.ui.widget.scaleview.ImagePreviewFragment;
import com.brasanix.lowest.android.ui.widget.scaleview.ImagePreviewFragmentAdapter;
import com.brasanix.lowest.android.ui.widget.scaleview.ImagePreviewHelper;
import com.brasanix.lowest.android.ui.widget.scaleview.RichImageModel;
import com.brasanix.lowest.android.ui.widget.scaleview.ScaleView;
import com.brasanix.lowest.android.ui.widget.scaleview.ScaleViewPager;
import com.brasanix.lowest.base.utils.MCAsyncTaskLoaderImage;
import com.brasanix.lowest.base.utils.MCImageUtil;
import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgImagePreviewActivity extends FragmentActivity implements ImagePreviewFragment.ImageViewerFragmentSelectedListener{

    public final static String     INTENT_ADPOSITION     = "adPosition";
    public final static String     INTENT_IMAGE_LIST     = "richImageList";
    public final static String     INTENT_CURRENT_URL    = "currentUrl";

    /**
     * Extra keys for the chat partner's user id and the clicked message's database id; both read
     * as 0 when absent.
     */
    public final static String     TO_USER_ID            = "toUserId";
    public final static String     MSG_ID_CLICK          = "msgIdClick";



    private ScaleViewPager                 mPager;


    private RelativeLayout                 imageViewerTopbar; // 顶部控制条
    private TextView countText;
    private Button                         imageViewerDownload, imgShare; // 下载按钮
    private MCResource                        resource;
    public  Long                    toUserID;
    public  Long msgId;

    /**
     * Index of the page on screen; it starts at imageIndex and is updated by onPageSelected.
     */
    protected int                          currentPosition       = 0;
    private ImagePreviewFragmentAdapter    pagerAdapter;
    private int                            imageIndex;               // 显示图片的当前位置
    /**
     * Stays null until onSelected or onPageSelected sets it; until then the download button does
     * nothing.
     */
    private String                         currentImageUrl       = null; // 当前的图片地址
    private RichImageModel                 currentImageModel     = null; // 当前的图片实体
    private List<RichImageModel>           imageUrlList;             // 图片列表数据源

    /**
     * Held so that a tap while a save is still running does not start a second task.
     */
    private AsyncTaskDownloadImage         downTask              = null;

    /**
     * Replaces the contents of the list the adapter already holds, then rebinds and redraws every
     * page with the new models.
     */
    private ImagePreviewHelper.ImageViewerSizeListener viewSizeListener = new ImagePreviewHelper.ImageViewerSizeListener() {

        @Override
        public void onViewerSizeListener(List<RichImageModel> richImageModels) {
            imageUrlList.clear();
            imageUrlList.addAll(richImageModels);
            pagerAdapter.setImageUrlList(imageUrlList);
            pagerAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Ignores the result code and message: after any media download it rebinds the same list so
     * the pages redraw with the new file.
     */
    private GotyeDelegate listener = new GotyeDelegate() {

        @Override
        public void onDownloadMediaInMessage(int code, GotyeMessage message) {//下载完成后刷新显示
            MCLogUtil.d("", "===============download done==" );
            pagerAdapter.setImageUrlList(imageUrlList);
            pagerAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist; removed again in onDestroy.
        GotyeAPI.getInstance().addListener(listener);
        resource  = MCResource.getInstance(this);
        // initData must run first, because initViews hands imageUrlList and imageIndex to the
        // adapter and pager.
        initData();
        initViews();
        initWidgetActions();
    }

    /**
     * 数据初始化
     */
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null if the extra is missing; getImageIndex then falls back to 0.
            imageUrlList = (ArrayList<RichImageModel>) intent.getSerializableExtra(INTENT_IMAGE_LIST);
            toUserID = intent.getLongExtra(TO_USER_ID,0);
            msgId = intent.getLongExtra(MSG_ID_CLICK,0);
            String currentUrl = intent.getStringExtra(INTENT_CURRENT_URL);
            // E.g. URLs [a, b, c] with currentUrl "b" give 1; a URL not in the list gives 0.
            imageIndex = getImageIndex(currentUrl);
            currentPosition=imageIndex;
        }
    }


    /**
     * Linear search for the first model whose URL equals currentUrl exactly; returns 0 for an
     * empty list, an empty URL or no match.
     */
    private int getImageIndex(String currentUrl) {
        if (!MCListUtils.isEmpty(imageUrlList) && !TextUtils.isEmpty(currentUrl)) {
            int count = imageUrlList.size();
            for (int i = 0; i < count; i++) {
                if (imageUrlList.get(i).getImageUrl().equals(currentUrl)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 页面初始化
     */
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_img_preview_fragment_pager"));
        pagerAdapter = new ImagePreviewFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setImageUrlList(imageUrlList);

        mPager = (ScaleViewPager) findViewById(resource.getViewId("mc_forum_imageviewer_pager"));
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(imageIndex);
        mPager.setOnPageChangeListener(new ViewPageChangeListener());
        // Gap between pages, in pixels, taken from a dimension resource.
        mPager.setPageMargin((int) getResources().getDimension(resource.getDimenId("mc_forum_image_detail_pager_margin")));

        imageViewerTopbar = (RelativeLayout) findViewById(resource.getViewId("mc_forum_imageviewer_bar"));
        imageViewerDownload = (Button) findViewById(resource.getViewId("mc_forum_img_download"));
        imgShare = (Button) findViewById(resource.getViewId("mc_forum_img_share"));
        countText  =  (TextView) findViewById(resource.getViewId("mc_forum_image_counts_text"));
        // Share stays hidden here, so only the download button is offered.
        imgShare.setVisibility(View.GONE);


    }

    /**
     * 小部件按钮响应事件注册
     */
    protected void initWidgetActions() {
        imageViewerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared preview helper's listener decides whether saving is allowed; if it
                // refuses, a permission toast is shown.
                if (ImagePreviewHelper.getInstance().getListener().downPermssion()){
                if (currentImageUrl != null && !"".equals(currentImageUrl)) {
                    // 下载图片
                    if (downTask == null || downTask.isCancelled() || downTask.getStatus() == AsyncTask.Status.FINISHED) {
                        downTask = new AsyncTaskDownloadImage();
                        downTask.execute();
                        MCToastUtils.toastByResName(getApplicationContext(), "mc_forum_downloading");
                    }
                }
                } else {
                    MCToastUtils.toastByResName(getApplicationContext(), "mc_forum_error_permission_download");
                }

            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The size listener is set only while the activity is visible and cleared in onStop.
        ImagePreviewHelper.getInstance().setOnViewSizeListener(viewSizeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImagePreviewHelper.getInstance().setOnViewSizeListener(null);
    }

    /**
     * For a gif the source is the image cache file named by the URL's hash; otherwise it is the
     * URL itself when that is an existing local file, else an empty path. The helper's share
     * listener is called only when the URL is not empty.
     */
    private void share() {

            String sourceFilePath = "";
            if ("gif".equals(MCStringUtil.getExtensionName(currentImageUrl).toLowerCase())) {
                sourceFilePath = MCLibIOUtil.getImageCachePath(getApplicationContext())
                       + MCAsyncTaskLoaderImage.getHash(currentImageUrl);
            } else if (!MCStringUtil.isEmpty(currentImageUrl) && new File(currentImageUrl).exists()) {
                sourceFilePath = currentImageUrl;
            }
            if (!MCStringUtil.isEmpty(currentImageUrl)) {
                MsgImagePreviewHelper.getInstance().getListener().sharePic(this, currentImageModel, sourceFilePath);
            }
    }



    private ImagePreviewFragment getCurrentFragment() {
        // instantiateItem returns the adapter's fragment for the current page; a result of any
        // other type yields null.
        Object insObject = pagerAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        ImagePreviewFragment fragment = null;
        if (insObject instanceof ImagePreviewFragment)
            fragment = (ImagePreviewFragment) insObject;
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GotyeAPI.getInstance().removeListener(listener);
        // Clears the shared preview helper's listener when the activity is destroyed.
        ImagePreviewHelper.getInstance().setListener(null);
    }

    @Override
    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    public void onSingleTap() {
        // A single tap on an image closes the preview.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSelected() {
        // 初始化now URL
        if (currentPosition == imageIndex) {
            ImagePreviewFragment imageViewerFragment = pagerAdapter.getItem(currentPosition);
            currentImageUrl = imageViewerFragment.getImageUrl();
            currentImageModel = imageViewerFragment.getImageModel();
        }

        // E.g. position 0 of three images shows "1/3".
        countText.setText((currentPosition+1)+"/"+imageUrlList.size());

        // The Gotye user is built from the id's string form, e.g. 42 becomes "42".
        GotyeUser user = new GotyeUser(toUserID+"");
        List<GotyeMessage> mList = GotyeAPI.getInstance().getMessageList(user,true);
        // The message lookup runs only when currentImageUrl is not an existing local file.
        if (!new File(currentImageUrl).exists()) {
            if(mList!=null) {
                for (int i = 0; i < mList.size(); i++) {
                    // Every entry in the list whose database id equals msgId is checked, not only
                    // the first.
                    if (mList.get(i).getDbId() == msgId.longValue()) {
                        //判断文件存不存在
                        if (MCStringUtil.isEmpty(mList.get(i).getMedia().getPathEx())||!new File(mList.get(i).getMedia().getPathEx()).exists()) {
                            int result = GotyeAPI.getInstance().downloadMediaInMessage(mList.get(i));
                            MCLogUtil.d("", "==========file exist===" + new File(mList.get(i).getMedia().getPathEx()).exists());
                            MCLogUtil.d("", "==========download===" + result);
                        }
                    }

                }
        }
        }

    }

    /**
     * 重新设置ScaleView
     *
     * @param position
     */
    private void resetScaleView(int position) {
        // Returns quietly when the adapter gives no fragment for this position.
        ImagePreviewFragment leftFragment = pagerAdapter.getItem(position);
        if (leftFragment == null)
            return;
        // Resets the zoom of a neighbouring page, so an image left zoomed shows at normal scale
        // when swiped back to.
        if (leftFragment.getImageView() instanceof ScaleView)
            ((ScaleView) leftFragment.getImageView()).resetView();
    }

    /**
     * 图片滑动监听类
     */
    private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int status) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored first because the counter and resetScaleView read it; getCurrentFragment
            // reads the pager's own current item.
            currentPosition = position;
            ImagePreviewFragment currentImageViewerFragment = getCurrentFragment();
            if (currentImageViewerFragment != null) {
                currentImageUrl = currentImageViewerFragment.getImageUrl();
                currentImageModel = currentImageViewerFragment.getImageModel();
            }

            // The helper's listener is told about the new page only when one is set.
            if (ImagePreviewHelper.getInstance().getListener() != null) {
                ImagePreviewHelper.getInstance().getListener().onViewerPageSelect(currentPosition);
            }

            // E.g. selecting page 2 resets pages 1 and 3.
            resetScaleView(currentPosition - 1);
            resetScaleView(currentPosition + 1);
            countText.setText((currentPosition+1)+"/"+imageUrlList.size());
            
        }
    }

    /**
     * 异步下载图片类
     */
    private class AsyncTaskDownloadImage extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set on the background thread and read in onPostExecute, which runs after doInBackground
         * returns.
         */
        private String savePath=null;
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean isSaveSucc = false;
            String fileName = MCImageUtil.getPathName(currentImageUrl);

            File file = null;
            // A gif is read from the app's image cache under its GifCache hash; any other image
            // comes from the image loader's disk cache entry for the URL.
            if ("gif".equals(MCStringUtil.getExtensionName(fileName).toLowerCase())) {
                String imagePath = MCLibIOUtil.getImageCachePathByApp(MsgImagePreviewActivity.this.getApplicationContext())
                        + GifCache.getHash(currentImageUrl);
                file = new File(imagePath);
            } else {
                file = ImageLoader.getInstance().getDiskCache().get(currentImageUrl);
            }
            // When no cached file exists the task returns false and the failure toast is shown.
            if (file != null && file.exists()) {
                // 保存图片
                if ("gif".equals(MCStringUtil.getExtensionName(fileName).toLowerCase())) {
                    // The saved name is the URL's file name with ".gif" or ".jpg" added according
                    // to its extension.
                    savePath = MCLibIOUtil.addToSysGallery(getBaseContext(), file.getPath(), fileName + ".gif");
                } else {
                    savePath = MCLibIOUtil.addToSysGallery(getBaseContext(), file.getPath(), fileName + ".jpg");
                }

                // A null path from addToSysGallery counts as a failed save.
                isSaveSucc = savePath != null;
            }
            return isSaveSucc;
        }

        @Override
        protected void onPostExecute(Boolean isSaveSucc) {
            if (isSaveSucc) {
                MCToastUtils.toastByResName(getApplicationContext(), "mc_forum_add_to_sys_gallery_succ");

                if(savePath!=null){
                    // The saved path is parsed as a Uri and resolved through the content resolver
                    // before the success notice is sent.
                    MCLibIOUtil.sendDownSucc(getBaseContext(), MCLibIOUtil.getFilePathByContentResolver(getBaseContext(), Uri.parse(savePath)));
                }

            } else {
                MCToastUtils.toastByResName(getApplicationContext(), "mc_forum_add_to_sys_gallery_fail");
            }
        }
    }
}
