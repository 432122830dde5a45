/*
 * Sets up process-wide services when the application starts: the Baidu map SDK, the xUtils
 * framework with its debug logging off, a static handle to the Application, and the app's folders
 * on external storage. Each step runs inside a try block that logs the exception instead of
 * letting it stop startup.
 */
package com.fenrovex.rentcarall;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.fenrovex.rentcarall.setting.Constant;

import java.io.File;

import org.xutils.x;

public class AppIni extends Application {
    
    private static Application instance;
	
    //单例
    public static Application getInstance() {
    	return instance;
    }
    
    @Override
	public void onCreate() {
    	super.onCreate();
        try {
        	SDKInitializer.initialize(this);
        	// Set after the map SDK call, so if that call throws, getInstance keeps returning
        	// null.
        	instance=this;
        	
        	x.Ext.init(this);
        	x.Ext.setDebug(false); //关闭debug日志
        	
        	iniFileSrc();
        } catch (Exception e) {
        	Log.e("AppIni", e.toString());
        }
    }
    
    private static void iniFileSrc() {
    	try {
	    	if(Constant.SD_CARD_EXIST) {
	    	  //创建目录
	    		File fileDir = new File(Constant.APP_DIR);
	        	// mkdir makes one level only and its result is not checked; if a later path lies
	        	// inside an earlier one, this order lets its parent exist first.
	        	if(!fileDir.exists()){
	        		fileDir.mkdir();
	        	}
	        	fileDir = new File(Constant.APP_IMG_DIR);
	        	if(!fileDir.exists()){
	        		fileDir.mkdir();
	        	}
	        	fileDir = new File(Constant.APP_IMG_CAMERA_DIR);
	        	if(!fileDir.exists()){
	        		fileDir.mkdir();
	        	}
	        	fileDir = new File(Constant.APP_TEMP_DIR);
	        	if(!fileDir.exists()){
	        		fileDir.mkdir();
	        	}
	    	}
    	} catch (Exception e) {
        	Log.e("AppIni", e.toString());
        }
    }
    
}
