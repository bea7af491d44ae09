/*
 * Adds contact persistence on top of the default SDK model. Each contact call builds a new UserDao
 * over the stored context, and closeDB closes the shared DbOpenHelper instance, which the helper
 * does on logout.
 */
package com.belratro.wado.ui.chat.easemob;

import android.content.Context;

import com.belratro.wado.ui.chat.easemob.applib.model.DefaultHXSDKModel;
import com.belratro.wado.ui.chat.easemob.db.DbOpenHelper;
import com.belratro.wado.ui.chat.easemob.db.UserDao;
import com.belratro.wado.ui.chat.easemob.domain.User;

import java.util.List;
import java.util.Map;

/**
 * Fixed settings for this app: debug mode on, the HX roster in use, and the process name
 * "com.belratro.wado".
 */
public class YuejuHXSDKModel extends DefaultHXSDKModel {
	public YuejuHXSDKModel(Context ctx) {
		super(ctx);
	}

	@Override
	public boolean isDebugMode() {
		return true;
	}

	@Override
	public String getAppProcessName() {
		return "com.belratro.wado";
	}

	@Override
	public boolean getUseHXRoster() {
		return true;
	}
	
	public Map<String, User> getContactList() {
		UserDao dao = new UserDao(context);
		return dao.getContactList();
	}
	
	public boolean saveContactList(List<User> contactList) {
		UserDao dao = new UserDao(context);
		dao.saveContactList(contactList);
		// Returns true no matter what the DAO did. An exception from the DAO propagates instead of
		// turning into false.
		return true;
	}
	
	public void closeDB() {
		try{
			DbOpenHelper.getInstance(context).closeDB();
		}catch(Exception ex){
			
		}
       
	}

}
