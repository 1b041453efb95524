/*
 * Application subclass whose startup sets up crash reporting, registration, the image loader, the
 * survey and content-provider managers, the board-control connection and GNSS configuration, in
 * that order, after the base class's onCreate.
 */
package com.peldeno;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.config.CustomApplication;
import com.peldeno.utils.ContentProviderManager;
import com.garnovex.crash.CrashReportSender;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.register.RegisterManage;

import mil.nga.geopackage.SurveyManager;

public class RoadApplication extends CustomApplication {

	public static void initImageLoader(Context context) {
		// Decode threads run at priority 5 − 2 = 3. The disk cache holds 30 × 1024 × 1024 =
		// 31,457,280 bytes, and the memory cache holds 2,097,152 bytes of weakly referenced
		// bitmaps, one size per image, decoded to at most 128×128. The newest request is served
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(30 * 1024 * 1024)
				// 30 Mb
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().memoryCacheExtraOptions(128, 128).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Crash reporting is set up before any other service starts.
		CrashReportSender.getInstance().init(this);
        RegisterManage.GetInstance(getApplicationContext());
		initImageLoader(this.getApplicationContext());
		
		SurveyManager.InstanceManger(getApplicationContext());
		
		ContentProviderManager.Instance(getApplicationContext());

		TServiceAIDLBoardControlManager tblc = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());

		// Starts the total-station connection right after the board-control manager is obtained.
		tblc.connectTotalStationStatue();

		ProgramConfigGNSS.GetInstance(this.getApplicationContext());
	}
}
