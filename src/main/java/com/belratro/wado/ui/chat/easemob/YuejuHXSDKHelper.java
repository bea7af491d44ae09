/*
 * Extends the base SDK helper so that it uses YuejuHXSDKModel for storage and keeps a contact map
 * in memory. getContactList loads the map from the model's database on first request, once
 * getHXId() is non-null, and then returns the cached map. logout wraps the caller's callback. On
 * success it drops the cache and closes the model's database before telling the caller.
 */
package com.belratro.wado.ui.chat.easemob;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.belratro.wado.ui.chat.easemob.applib.controller.HXSDKHelper;
import com.belratro.wado.ui.chat.easemob.applib.model.HXSDKModel;
import com.belratro.wado.ui.chat.easemob.domain.User;

import java.util.Map;

public class YuejuHXSDKHelper extends HXSDKHelper{
	private static final String TAG = "YuejuHXSDKHelper";
	private Map<String, User> contactList;
	
	/**
	 * Gives the text body only for messages whose sender is exactly "admin", and null for any
	 * other sender. It casts the body, so admin messages must carry a text body.
	 */
	public static String returnSystemInfo(EMMessage message){
		String from = message.getFrom();
		if(from.equals("admin")){
			TextMessageBody body = (TextMessageBody) message.getBody();
			return  body.getMessage();
	    }
		
		return null;
	}
	

	@Override
	protected HXSDKModel createModel() {
		return new YuejuHXSDKModel(appContext);
	}
	
	@Override
	public YuejuHXSDKModel getModel() {
		// The cast relies on hxModel holding the object that createModel built.
		return (YuejuHXSDKModel) hxModel;
	}
	
	@Override
	protected void initHXOptions() {
		super.initHXOptions();
	}
	
	/**
	 * 退出登录
	 * 
	 * @param callback
	 *            callback
	 */
	@Override
	public void logout( final EMCallBack callback) {
		
		super.logout( new EMCallBack(){
			@Override
			public void onSuccess() {
				// Clearing the cache makes the next getContactList call reload it from the
				// database.
				setContactList(null);
				
				getModel().closeDB();
				if(callback != null){
					callback.onSuccess();
				}
				
			}

			@Override
			public void onError(int code, String message) {
				if(callback != null){
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if(callback != null){
					callback.onProgress(progress, status);
				}
			} 
			
		});
	}

	public Map<String, User> getContactList() {		
		// A cached map is returned as is, even if it is empty. With no id it stays null and
		// nothing is read.
		if (getHXId() != null && contactList == null) {
			contactList = getModel().getContactList();
		}
		
		return contactList;
	}
	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}
	
}
