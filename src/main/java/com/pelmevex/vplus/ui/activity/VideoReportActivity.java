/*
 * Lets the user compose a report with a title, a future time from the date picker and a cropped
 * picture, then sends it through VideoReportCreateTask. The picture passes through a chain of
 * activity results. A camera or gallery result goes to a 2:1 crop, and the crop result sets
 * uploadPath and shows the image on the add button. saveTempPath and cutPath are saved and
 * restored around recreation because the external camera and crop activities report back later.
 * The done button checks title, time and picture before sending, and the screen closes only when
 * the result's rs is 1.
 */
package com.pelmevex.vplus.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoReportCreateTask;
import com.pelmevex.vplus.ui.widget.VPProgress;
import com.pelmevex.vplus.ui.widget.VPReportPicker;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoReportActivity extends BaseFragmentActivity{
	
	private EditText titleEdit;
	private Button backBtn;
	private TextView doneBtn;
	private ImageView picPickerBtn;

	private TextView showTimesBtn;
	private VPReportPicker datePicker;

	/**
	 * Target file for the camera output; the TAKEPHOTO result looks for the photo here.
	 */
	private String saveTempPath = "";
	private String cutPath;
	/**
	 * Local path of the cropped image to upload; an empty value means no picture is chosen, which
	 * blocks sending.
	 */
	private String uploadPath = "";
	
	private String reportImage;
	
	/**
	 * Request codes that onActivityResult switches on to route each returning activity's result.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
	
	/**
	 * Bundle keys written in onSaveInstanceState and read back in initViews.
	 */
	private final String SAVE_PATH = "savePath";
	private final String SAVE_CUT_PATH = "saveCutPath";
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_PATH,saveTempPath);
		outState.putString(SAVE_CUT_PATH,cutPath);
	}

	@Override
	protected void initViews(final Bundle savedInstanceState){
		// Paths are restored before anything else so that a camera or crop result arriving after
		// recreation reads the right file.
		if(savedInstanceState != null){
			saveTempPath = savedInstanceState.getString(SAVE_PATH);
			cutPath = savedInstanceState.getString(SAVE_CUT_PATH);
		}
		
		setContentView(resource.getLayoutId("activity_publish_reoprt"));
		backBtn = (Button)findViewById(resource.getViewId("back_btn"));
		doneBtn = (TextView)findViewById(resource.getViewId("done_btn"));
		titleEdit = (EditText)findViewById(resource.getViewId("title_edit"));
		showTimesBtn = (TextView)findViewById(resource.getViewId("show_selected_times_text"));
		picPickerBtn = (ImageView)findViewById(resource.getViewId("add_btn"));
		
		datePicker = (VPReportPicker)findViewById(resource.getViewId("date_picker"));
	}

	@Override
	protected void initDatas(Bundle savedInstanceState){
		super.initDatas(savedInstanceState);
	}
	

	@Override
	protected void initActions(Bundle savedInstanceState){
		datePicker.setDateChangeListener(new VPReportPicker.DateChangeListener() {
			
			@Override
			public void onDateChange(long time) {
				// Keeps the remaining-time label in step with each picker change.
				setShowTimesBtnText(time);
			}
		});
		
		titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true for IME_ACTION_DONE consumes the action after hiding the
				// keyboard; any other action returns false and gets default handling.
				boolean isInputDone = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {    
		              hideSoft();
		              isInputDone = true;
		        }    
		        return isInputDone;    
			}
			
		});
		
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in this order and each stops at its first failure with a toast: a
				// blank title (whitespace only counts as blank), a time before now, then no
				// picture.
				if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
					toastOnUiByName("vp_video_record_title_empty");
					return;
				}
				
				long pickDate = datePicker.getDate();
				if(!checkReportTime(pickDate)){
					return ;
				}

				if(TextUtils.isEmpty(uploadPath)){
					toastOnUiByName("vp_report_error_no_select_pic");
					return ;
				}
				
		        RequestVideo reportModel = new RequestVideo();
		        // The title is sent untrimmed; only the emptiness check uses the trimmed text.
		        reportModel.title = titleEdit.getText().toString();
		        reportModel.micDate = pickDate;
		        reportModel.reportImg = new File(uploadPath);
				// onPreExecute creates the progress dialog held in pro, and onPostExecute
				// dismisses it, so the field is set before it is used.
				new VideoReportCreateTask(context, new TaskDelegate<BaseResult<VideoReportListModel>>() {
					private VPProgress pro;
					@Override
					public void onPreExecute() {
						pro = VPProgress.createDialog(context);
						pro.setMessage(resource.getString("vp_report_sending"));
						pro.show();
					}
					@Override
					public void onPostExecute(BaseResult<VideoReportListModel> result) {
						// The uploaded crop is removed whether or not the send succeeded, so a
						// failed send needs a new picture: uploadPath is cleared below.
						pro.dismiss();
						
						// After the crop file is deleted, the whole external storage root is
						// handed to the media scanner; any exception from that is logged and
						// otherwise ignored.
						if(new File(uploadPath).exists()){
							new File(uploadPath).delete();
							
							try {
								String[] paths = new String[] { Environment.getExternalStorageDirectory().toString()};
									MediaScannerConnection.scanFile(context, paths, null, null);
									
							} catch (Exception e) {
								Log.d(TAG,e.toString());
								e.printStackTrace();
							}
						}
						uploadPath = "";
						
						// Only rs == 1 closes the screen; otherwise the title and date stay in
						// place, but a new picture is needed.
						if(result.rs == 1){
							finish();	
						}
					}
				}).execute(reportModel);
			}
		});
		
		picPickerBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tapped item is matched by its label text rather than its index, against the
				// same two resource strings.
				final String[] names = new String[] { resource.getString("mc_forum_take_photo"),
						resource.getString("mc_forum_gallery_pic")};
                new AlertDialog.Builder(context)
				.setTitle(resource.getString("mc_forum_publish_choose"))
				.setItems(names, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (names[which].equals(resource.getString("mc_forum_take_photo"))) {// 照相
							startCameraPicker();
						} else if (names[which].equals(resource.getString("mc_forum_gallery_pic"))) {// 图库
							startImagePicker();
						}
					}
				}).show();
			}
		});

		setShowTimesBtnText(datePicker.getDate());
	}
	

	private void startCameraPicker() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra("camerasensortype", 2); 
        intentFromCapture.putExtra("autofocus", true);
        intentFromCapture.putExtra("fullScreen", false);
        intentFromCapture.putExtra("showActionIcons", false);
        
        
        // The photo goes into the image loader's disk cache directory under a timestamped name
        // from getPhotoFileName.
        saveTempPath = ImageLoader.getInstance().getDiskCache().getDirectory().getPath() + "/" + getPhotoFileName();
        Log.d(TAG, "vein " +  ImageLoader.getInstance().getDiskCache().getDirectory().getPath() + "/" + getPhotoFileName());
        
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(saveTempPath)));
        
        startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
	}
	
	/**
	 * Builds names of the form IMG_yyyyMMdd_HHmmss.jpg from the current time, so two calls within
	 * the same second return the same name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";

	}
	
	private void startImagePicker() {
		// Lets the user pick one image from external media; the result comes back under
		// PHOTO_REQUEST_GALLERY.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		// A result other than RESULT_OK, such as a cancel, is ignored and leaves uploadPath
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					uri = data.getData();
					startCut(uri);
				}
				break;
			case PHOTO_REQUEST_CUT:
				// The crop may report a content Uri in the intent or only write to EXTRA_OUTPUT.
				// With no Uri, the file at cutPath is used directly; otherwise the Uri is resolved
				// to a file path. A null intent drops the result.
				if (data != null) {
					uri = data.getData();
					if(uri == null){
						uri = Uri.fromFile(new File(cutPath));
						uploadPath = cutPath;
					} else {
						uploadPath = MCLibIOUtil.getFilePathByContentResolver(context, uri);
					}
					loadImageView(uri);
				}
				
				break;
			case PHOTO_REQUEST_TAKEPHOTO:
				// No data is read here because EXTRA_OUTPUT was supplied; success is judged only
				// by the file at saveTempPath existing.
				File f = new File(saveTempPath);
				
				if (!f.exists()) {
					return;
				}
				uri = Uri.fromFile(f);
				startCut(uri);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Requests a 2:1 crop scaled to 640 by 320 and written to a new file in the image cache
	 * directory instead of being returned as data. The path is kept in cutPath for the crop
	 * result.
	 */
	private void startCut(Uri uri) {
		if (uri == null)
			return;

		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", false);
		
		cutPath = ImageLoader.getInstance().getDiskCache().getDirectory().getPath() + "/" + getPhotoFileName();
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutPath)));
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private void loadImageView(Uri uri){
		if(uri == null) return;
		ImageLoader.getInstance().displayImage(uri.toString(), picPickerBtn); 
	}

	/**
	 * Rejects any time earlier than now, while a time equal to the current millisecond passes.
	 */
	private boolean checkReportTime(long reportTime){
		Calendar tc = Calendar.getInstance();
		if(reportTime - tc.getTime().getTime() < 0){
			toastOnUiByName("vp_report_time_short");
			return false;
		}
		return true;
	}
	
	public void setShowTimesBtnText(long reportTime) {
		
		// The label gets the millisecond difference from now. For example, a pick one hour ahead
		// passes 3,600,000, and a past pick passes a negative value.
		long currentSysTime = new Date().getTime();
		
		long time = reportTime - currentSysTime;
		
		showTimesBtn.setText(MCDateUtil.getTimeForReportTimeSettings(time));
	}
}
