/*
 * Declares one callback that hands a UserInfoModel to its implementer.
 */
package com.pelmevex.vplus.ui.delegate;

import com.pelmevex.vplus.model.model.UserInfoModel;

public interface NorraTecUserInfoDelegate {
    void onUserRequest(UserInfoModel userInfoModel);
}
