/*
 * Supplies the app-name title and the registration layout to BaseAct, and leaves the view,
 * listener and data hooks empty.
 */
package com.pelnodex.activity;

import com.pelnodex.base.BaseAct;
import com.dorverix.ekl.R;

public class ATestAct extends BaseAct {

	public ATestAct() {
		super(R.string.app_name);
	}
	 
	@Override
	protected int loadLayout() {
		return R.layout.act_register;
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void regListener() {
		
	}

	@Override
	protected void loadData() {
	
	}

}
