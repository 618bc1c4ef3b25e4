/*
 * Bottom-anchored reply dialog for a topic. show(topic, reply) stores the target and fills the
 * edit box; the send button then publishes the text on a background thread, and a face button
 * swaps the soft keyboard for an emoticon pager. Callers learn the outcome through one
 * OnSendDelegate: it hears 1 when a send starts, 0 if the server result has rs 0, and -1 whenever
 * the dialog is dismissed. The face panel is inflated lazily from a ViewStub on the first press of
 * the face button, and later presses toggle it. The send thread reads topicModel, which only
 * show(TopicModel, PostReplyModel) sets.
 */
package com.brasanix.discuz.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.PermissionModel;
import com.brasanix.discuz.android.model.PostReplyModel;
import com.brasanix.discuz.android.model.TopicModel;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.publish.adapter.FacePagerAdapter;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class MCFastPublishDialog extends Dialog {
  
  private final String TAG = "MCFastPublishDialog";

  private Button                     faceButton;

  private Button                     sendReplyBtn;

  private EditText                   replyEdit;

  private MCResource                 resource;

  private Context                    context;

  private RelativeLayout             multiFaceBox;

  /**
   * Created with no looper argument, so it is bound to the constructing thread's looper; it delays
   * the face panel and carries publish results back from the worker thread.
   */
  private Handler                    mHandler = new Handler();

  /**
   * Optional: every callback is behind a null check, so sending still works without a delegate.
   */
  private OnSendDelegate             onSendDelegate;

  private TopicModel                 topicModel;

  /**
   * Null means a reply to the topic itself; non-null means quoting this reply, whose id and a
   * quote flag go into the reply JSON.
   */
  private PostReplyModel             replyModel;

  private PostsService               postsService;

  public MCFastPublishDialog(Context context) {
    super(context);
    init(context);
  }

  public MCFastPublishDialog(Context context, int theme) {
    super(context, theme);
    init(context);
  }

  /**
   * Shared by both constructors; the context must be an Activity, because it is cast to reach the
   * window manager for the screen width.
   */
  private void init(Context context) {
    this.context = context;
    resource = MCResource.getInstance(context);
    // Opens the keyboard with the dialog and resizes the window, so the input row sits above the
    // keyboard.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setContentView(resource.getLayoutId("fast_publish_dialog"));

    WindowManager windowManager = ((Activity) context).getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Pins the dialog to the bottom and stretches it to the full display width.
    lp.gravity = Gravity.BOTTOM;
    lp.width = display.getWidth();
    getWindow().setAttributes(lp);

    postsService = new PostsServiceImpl(context);

    // initViews must run first, because initActions attaches listeners to the views it finds.
    initViews();
    initActions();
  }

  private void initViews() {
    faceButton = (Button) findViewById(resource.getViewId("face_button"));
    replyEdit = (EditText) findViewById(resource.getViewId("reply_edit"));
    sendReplyBtn = (Button) findViewById(resource.getViewId("send_reply_btn"));
  }

  private void initActions() {
    faceButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Hides the keyboard now, then opens or toggles the face panel 50 ms later through
        // mHandler on the main thread.
        hideSoftKeyboard();
        mHandler.postDelayed(new Runnable() {
          public void run() {
            openFaceViewStub();
          }
        }, 50);
      }
    });
    // Touching the text field hides a visible face panel; returning false leaves the touch
    // unconsumed, so the EditText still handles it.
    replyEdit.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        if (null != multiFaceBox && multiFaceBox.getVisibility() == View.VISIBLE) {
          multiFaceBox.setVisibility(View.GONE);
        }
        return false;
      }
    });
    sendReplyBtn.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
        // When doInterceptor returns false, nothing is sent and the delegate is not called.
        if(LoginHelper.doInterceptor(context, null, null)) {
          if (onSendDelegate != null) {
            // Reports 1 before the network call, so the caller shows the reply at once; a failure
            // follows as 0.
            onSendDelegate.complete(1, replyEdit.getText().toString(), replyModel);
          }
          
          // Publishing runs off the main thread, with the text read here; the result is posted
          // back through mHandler to touch views.
          final String text = replyEdit.getText().toString();
          new Thread() {
            public void run() {
              // Builds the content JSON from the text, then wraps it in a reply JSON for the
              // topic's board and topic ids; when replying to the topic itself, the quoted reply
              // id is 0 and the quote flag is false.
              String content = postsService.createPublishTopicJson(text, "ß", "á", null, null);
              final String publishContent = postsService.createReplyJson(topicModel.getBoardId(), topicModel.getTopicId(), content,
                  replyModel == null ? 0 : replyModel.getReplyId(), replyModel != null, 0, 0, null, 0, null, new PermissionModel());
              
              // Called synchronously on this worker thread; its result is used directly in the
              // runnable posted below.
              final BaseResultModel<Object> baseResultModel = postsService.publishTopic(publishContent, "reply");
              mHandler.post(new Runnable() {
                public void run() {
                  // The delegate hears only a failure (rs 0), to take the reply back; the toast
                  // shows the server message either way.
                  if(onSendDelegate != null && baseResultModel.getRs() == 0) {
                    onSendDelegate.complete(baseResultModel.getRs(), replyEdit.getText().toString(), replyModel);
                  }
                  Toast.makeText(context, baseResultModel.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
              });
            }
          }.start();
        }
      }
    });
  }

  
  /**
   * Stores the target before showing, so a later send sees it, and hides a face panel left open
   * from the last use. Replying to the topic restores topicModel's temp content with the cursor at
   * its end, or clears the box when there is none; quoting a reply clears the box and sets the
   * hint to a quote label followed by that user's name.
   */
  public void show(TopicModel topicModel, PostReplyModel replyModel) {
    this.topicModel = topicModel;
    this.replyModel = replyModel;
    if(multiFaceBox != null && multiFaceBox.getVisibility() == View.VISIBLE) {
      multiFaceBox.setVisibility(View.GONE);
    }
    show();
    if(replyModel == null) {
      replyEdit.setHint("");
      if(!MCStringUtil.isEmpty(topicModel.getTempContent())) {
        replyEdit.setText(topicModel.getTempContent());
        replyEdit.setSelection(topicModel.getTempContent().length());
      }else {
        replyEdit.setText("");
      }
    }else {
      replyEdit.setText("");
      replyEdit.setHint(resource.getString("mc_forum_circle_qoute_reply_text") + replyModel.getUserName());
    }
  }
  
  /**
   * Every dismiss, including one after a send, reports -1 with the text left in the box and the
   * current reply target, after super.dismiss has run.
   */
  public void dismiss() {
    super.dismiss();
    if (onSendDelegate != null) {
      onSendDelegate.complete(-1, replyEdit.getText().toString(), replyModel);
    }
  }

  /**
   * The stub is found by id only until it is inflated; once setVisibility replaces it in the view
   * tree, findViewById returns null, and later calls only toggle multiFaceBox between GONE and
   * VISIBLE.
   */
  private void openFaceViewStub() {
    ViewStub faceStub = (ViewStub) findViewById(resource.getViewId("multi_face_stub"));
    if (null != faceStub) {
      faceStub.setVisibility(View.VISIBLE);
      // initFaceView is what assigns multiFaceBox, so it must run before the next line uses it.
      initFaceView();
      multiFaceBox.setVisibility(View.VISIBLE);
    } else {
      if (null != multiFaceBox && multiFaceBox.getVisibility() == View.VISIBLE) {
        multiFaceBox.setVisibility(View.GONE);
      } else if (null != multiFaceBox && multiFaceBox.getVisibility() == View.GONE) {
        multiFaceBox.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Wires the panel inflated from the stub: it loads the face list into the pager, tracks the
   * current page in the indicator images, and inserts a chosen face at the cursor.
   */
  private void initFaceView() {
    multiFaceBox = (RelativeLayout) findViewById(resource.getViewId("multi_face_box"));
    ViewPager facePager = (ViewPager) findViewById(resource.getViewId("face_pager"));
    
    final ImageView select1 = (ImageView) findViewById(resource.getViewId("indicate_select1"));
    final ImageView select2 = (ImageView) findViewById(resource.getViewId("indicate_select2"));
    final ImageView select3 = (ImageView) findViewById(resource.getViewId("indicate_select3"));
    // There are exactly three indicators, so a page position of 3 or more leaves all of them
    // unselected.
    final ImageView[] selects = {select1, select2, select3};
    List<LinkedHashMap> faceList = DZFaceUtil.getFaceConstant(context).getFaceList();
    final FacePagerAdapter facePagerAdapter = new FacePagerAdapter(context, faceList);
    facePager.setAdapter(facePagerAdapter);
    
    facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      
      
      public void onPageSelected(int position) {
        for(int i = 0; i < selects.length; i++){
          if(i == position){
            // The selected page gets mc_forum_select2_2 and the others get mc_forum_select2_1; for
            // example, position 1 marks only select2.
            selects[i].setImageDrawable(context.getResources().getDrawable(resource.getDrawableId("mc_forum_select2_2")));
          }else {
            selects[i].setImageDrawable(context.getResources().getDrawable(resource.getDrawableId("mc_forum_select2_1")));
          }
        }
      }
      
      
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
      }
      
      
      public void onPageScrollStateChanged(int state) {
        
      }
    });
    
    facePagerAdapter.setOnFaceImageClickListener(new FacePagerAdapter.OnFaceImageClickListener() {
      
      
      public void onFaceImageClick(String key, Drawable dr){
        try {
          // Inserts the face key as text, with an ImageSpan over all its characters, so it shows
          // as the drawable while getText().toString() at send time still holds the key.
          SpannableStringBuilder content = new SpannableStringBuilder(key);
          ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);
          content.setSpan(span, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // Inserts at the end of the selection, so any selected text is kept, not replaced.
          int index = replyEdit.getSelectionEnd();
          replyEdit.getText().insert(index, content);
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * 隐藏键盘
   */
  public void hideSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
  }
  
  /**
   * Only one delegate is kept; a later call replaces the earlier one.
   */
  public void setOnSendDelegate(OnSendDelegate onSendDelegate) {
    this.onSendDelegate = onSendDelegate;
  }
  
  /**
   * Hides the keyboard for v's application window, but only when the input method manager reports
   * isActive().
   */
  public static void TimerHideKeyboard(View v) {
    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }
  }

  /**
   * Returns InputMethodManager.isActive() unchanged; the EditText only supplies the context used
   * to get the manager.
   */
  public static boolean KeyBoard(EditText edittext) {

    InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);

    if (imm.isActive()) {
      return true;
    }
    return false;
  }
  
  /**
   * rs is 1 when a send starts, 0 when the send failed and -1 on dismiss.
   */
  public static interface OnSendDelegate {
    /**
     * replyContent is the edit box text at the moment the callback fires, and replyModel is the
     * target last passed to show.
     */
    public void complete(int rs, String replyContent, PostReplyModel replyModel);
  }
}
