/*
 * Supplies the community SDK with the locally saved user: onLogin reads the profile through
 * ShareUtil, copies its id and nickname into a CommUser marked Source.SELF_ACCOUNT, and reports
 * code 200 to the listener with no network step.
 */
package com.pelnodex.umeng;

import android.content.Context;

import com.pelnodex.bean.UserBean;
import com.pelnodex.utils.ShareUtil;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class CommunityLoginImpl extends AbsLoginImpl {

    @Override
	protected void onLogin(Context context, LoginListener loginListener) {
    	UserBean user = ShareUtil.getCurrentUser(context);
    	CommUser loginedUser=new CommUser(user.getUserId());
    	loginedUser.name=user.getNickName();
    	loginedUser.source=Source.SELF_ACCOUNT;
        loginListener.onComplete(200, loginedUser);
	}




}
