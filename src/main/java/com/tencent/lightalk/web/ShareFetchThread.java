/*
 * Worker thread that looks up share metadata for one URL through an HTTP GET and parses the JSON
 * reply. It always hands the outcome to its ShareManager on the UI thread, even after a failure.
 */
package com.tencent.lightalk.web;

import android.text.TextUtils;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.utils.HttpUtils;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

class ShareFetchThread extends Thread {
    final ShareManager manager;
    final String url;
    
    ShareFetchThread(ShareManager shareManager, String url) {
		super();
		manager = shareManager;
		this.url = url;
	}
    
    public void run() {
    	// The page URL is URL-encoded into the first slot of the lookup template, and the second
    	// slot is left empty.
    	String oUrl = String.format(ShareManager.URL_INFO_TEMPLATE, URLEncoder.encode(url), "");
    	
		HttpResponse response = null;
		String result = "";
        String title = "";
        String desc = "";
        String icon = "";
		
		try {
			// 调用接口获取链接对应的分享信息
			response = HttpUtils.execute(BaseApplicationImp.getContext(), oUrl, null, "GET", null, null, 2500, 5000);
			// A null response or a non-200 status leaves result empty, and the check below turns
			// that into an IOException.
			if(response != null && response.getStatusLine().getStatusCode() == 200) {
				result = HttpUtils.readContent(response);
			}
			// 返回值空则抛出异常
            if(TextUtils.isEmpty(result)){
                throw new IOException();
            }
            // 进行json解析
            JSONObject jsb = new JSONObject(result);
            // getString throws when a key is missing, so fields parsed before the failure keep
            // their values: without "title", desc is set while title and icon stay empty.
            desc = jsb.getString("abstract");
            if (!TextUtils.isEmpty(desc)) {
            	desc = ShareManager.abbreviate(desc);	
            }   
            
            title = jsb.getString(ShareManager.KEY_TITLE);
            icon = jsb.getString("thumbUrl");                
		}
        catch(IllegalArgumentException e){
        	e.printStackTrace();
        }
		catch(IOException e){
            e.printStackTrace();  
        }
		catch(JSONException e) {
            e.printStackTrace();
        } 
		catch(OutOfMemoryError e) {
			// 保留已获取的部分信息，由finally统一回调
        } 
		finally {
			// Runs on every path, so the callback is always posted; shareUrl gets the original
			// page URL, not the lookup URL.
			manager.shareTitle = title;
    		manager.shareDesc = desc;
    		manager.imageUrl = icon;
    		manager.shareUrl = url;
    		manager.activity.runOnUiThread(new ShareResultRunnable(this));
		}		
    }
}
