/*
 * Shows a list of users in which tapping a row toggles that user's selection. The selection is
 * kept in each UserInfoModel's isSelected flag, so the list passed to the constructor carries the
 * result. getView builds every row from scratch, loads the avatar, sets the nickname and shows the
 * check mark to match the flag. Each row's click listener flips the flag and the mark together.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class PrivacyListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private MCResource resource;
    private List<UserInfoModel> userInfoModels;
    private Context context;

    /**
     * The list is stored by reference, so the caller reads the updated isSelected flags from its
     * own list objects.
     */
    public PrivacyListAdapter(Context context, List<UserInfoModel> infoModels){
        this.context = context;
        this.userInfoModels = infoModels;
        inflater = LayoutInflater.from(context);
        resource = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        return userInfoModels.size();
    }

    @Override
    public Object getItem(int i) {
        return userInfoModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are only stable while the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final UserInfoModel infoModel = userInfoModels.get(i);
        
        // The passed-in view is ignored and a new row is inflated on every call, so each row's
        // listener is bound to its own model. Because the parent is null, the layout params on the
        // item's XML root are not applied.
        view = inflater.inflate(resource.getLayoutId("activity_privacy_list_item"), null);
        ImageView iconImg = (ImageView) view.findViewById(resource.getViewId("head_img"));
        TextView nameText = (TextView) view.findViewById(resource.getViewId("name_text"));
        final ImageView selectedImg = (ImageView) view.findViewById(resource.getViewId("selected_img"));
        // The avatar target is a 50 dp square converted to pixels, and only its width is passed to
        // the image options.
        ImageSize imageSize = new ImageSize(MCPhoneUtil.dip2px(context, 50), MCPhoneUtil.dip2px(context, 50));
        ImageLoader.getInstance().displayImage(infoModel.userIcon, iconImg, VPImageStyleUtils.getHeadIconOptions(imageSize.getWidth()));
        
        nameText.setText(infoModel.userNickname);
        
        // The check mark follows the stored flag, so a rebuilt row shows the current selection.
        if(infoModel.isSelected){
        	selectedImg.setVisibility(View.VISIBLE);
        }else{
        	selectedImg.setVisibility(View.GONE);
        }
        
        view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                        // The model and the check mark are changed in place without notifying the
                        // adapter, so only this row redraws.
                        if(infoModel.isSelected){
                            selectedImg.setVisibility(View.GONE);
                            infoModel.isSelected = false;
                        }else{
                        	selectedImg.setVisibility(View.VISIBLE);
                            infoModel.isSelected = true;
                        }
			}
		});
        
        return view;
    }
}
