/*
 * Holds the shared behaviour of every CtripBaseActivity: the activity calls into one shadow
 * instance at each lifecycle step, and the shadow restores page view data, forwards each step to
 * the static list of business providers, and logs page views. onCreate reads the view data and a
 * pending business model from saved state or intent extras, onActivityCreated assigns the pageview
 * id used in all logging, and onResume sends the pending business model once the activity supplies
 * server interfaces. Static fields track whether any activity is resumed and throttle the
 * app-active metric. The back key closes tracked dialog fragments before popping the fragment back
 * stack or finishing.
 */
package ctrip.android.component;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.DataReadThread;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.bus.Bus;
import ctrip.android.component.dialog.CtripActivityBusinessProvider;
import ctrip.android.minotro.crn.loading.CtripBaseDialogFragmentV2;
import ctrip.android.sotp.CtripBussinessExchangeModel;
import ctrip.android.sotp.CtripServerManager;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有基于CtripBaseActivity的类的影子，承接所有公共方法的实现
 */
public class CtripActivityShadow implements ActivityShadow {

	/**
	 * 是否有处于resume状态的Activity
	 */
	public static boolean hasResumedActivity = false;
	/**
	 * Shared by all instances; each shadow adds at most one to it, guarded by countedAsResumed.
	 * For example, A resumed gives 1, B resumed gives 2, and A stopped gives 1, so
	 * hasResumedActivity stays true.
	 */
	private static int resumedActivityCount = 0;
	private boolean countedAsResumed = false;
	/**
	 * Tags of dialog fragments this activity shows; onKeyDown checks them from the last one added
	 * back to the first.
	 */
	public ArrayList<String> dialogFragmentTags = new ArrayList<String>();
	private boolean bIsUserRecordSaved = false;
	public static final String IDENTIFY_ACTION = "ctrip.android.identify.action";
	public static final String FORCE_UPDATE_ACTION = "ctrip.android.force.update.action";
	public static final String FAST_DIALOG_ACTION = "ctrip.android.fast.dialog.action";
	public static final String IN_APP_NOTIFICATION = "ctrip.android.app.notification";
	public static final String IN_APP_NOTIFICATION_CANCLE = "ctrip.android.app.notification.cancle";
	/**
	 * Set in onActivityCreated and sent as "PVSpecify" with every page and trace log of this
	 * activity.
	 */
	protected int pageviewIdentify;
	public static List<CtripActivityBusinessProvider> businessProviderList;
	public CtripBussinessExchangeModel mCtripBussinessExchangeModel;
	/**
	 * Tokens of network requests owned by this activity; onFinish detaches their reader threads,
	 * and supportBaseDataByType(2) returns this same list.
	 */
	public ArrayList<String> tokenList = new ArrayList<String>();
	protected boolean mNeedRemoveCacheBean = false;
	private CtripPageExchangeModel mBaseExchangeModel;
	/**
	 * When false, onCreate does not read view data or a business model from the intent extras.
	 */
	private boolean needOpenHomePage = true;
	private long startLoadTime = 0l;
	private long firstRenderTime = 0l;
	private ContentObserver mObserver;
	private boolean useDefaultDisplayTime = true;
	/**
	 * Static, so the app-active metric is throttled across all activities rather than per page.
	 */
	private static long lastRecordTimestamp = 0l;
	private boolean firstRendered = false;

	/**
	 * 存放并管理BusinessProvider
	 *
	 * @param provider 即将加入管理注册的对象
	 */
	public static synchronized void addActivityBusinessProvider(CtripActivityBusinessProvider provider) {
		// A null provider is not stored but is still logged; the same provider can be added more
		// than once and will then be called once per entry.
		if (null != provider) {
			if (businessProviderList == null) {
				businessProviderList = new ArrayList<CtripActivityBusinessProvider>();
			}
			businessProviderList.add(provider);
		}
		LogUtil.d("addActivityBusinessProvider:" + provider);
	}

	@Override
	public void onCreate(CtripBaseActivity activity, Bundle savedInstanceState) {
		Tick.start("bundleNotNull");
		startLoadTime = System.currentTimeMillis();
		mObserver = (ContentObserver) Bus.callData(null, "feedback/GET_SCREENSHOTOBSERVER_INSTANCE", activity);
		// On recreation the saved model's view data is restored; if it was lost, the part of the
		// key after the first '#' is taken as a class name, e.g. "page#com.x.FooBean" gives
		// "com.x.FooBean", and a fresh instance is built if that class extends CacheBean. A
		// missing class or one without a no-arg constructor is only printed, leaving the view data
		// null.
		if (savedInstanceState != null) {

			activity.savedInstanceState = savedInstanceState;
			Bundle mBundle = savedInstanceState;
			//获取基础数据 读取基础信息
			CtripPageExchangeModel pageExchangeModel = mBundle.getParcelable("CtripBaseExchangeModel");
			if (pageExchangeModel != null) {
				activity.mViewData = pageExchangeModel.getViewData();
				if (activity.mViewData == null) {
					String key = pageExchangeModel.key;
					//寻找#号 也意味着 子类的
					if (!StringUtil.emptyOrNull(key) && key.indexOf("#") >= 0) {
						String className = key.substring(key.indexOf("#") + 1);
						try {
							Class mClass = Class.forName(className);
							if (CacheBean.class.isAssignableFrom(mClass))
								activity.mViewData = (CacheBean) mClass.newInstance();

							pageExchangeModel.setViewData(activity.mViewData);

							if (activity.mViewData != null )
								LogUtil.e("CtripBaseActivity onCreate"+pageExchangeModel.key );

							LogUtil.e("CtripBaseActivity onCreate"+pageExchangeModel.getViewData());
							// Writes the model back so later reads of the activity's
							// savedInstanceState see the rebuilt view data.
							activity.savedInstanceState.putParcelable("CtripBaseExchangeModel", pageExchangeModel);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				}
			}
		}
		Tick.end();

		Tick.start("homeAlive");
		// The intent extras replace activity.savedInstanceState, so view data carried by the
		// intent wins over any restored above; providers still receive the original
		// savedInstanceState argument.
		if (needOpenHomePage && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			activity.savedInstanceState = activity.getIntent().getExtras();

			mBaseExchangeModel = (CtripPageExchangeModel) activity.savedInstanceState.getParcelable("CtripBaseExchangeModel");
			if (mBaseExchangeModel != null && mBaseExchangeModel.getViewData() != null) {
				activity.mViewData = mBaseExchangeModel.getViewData();
			}
			CtripBussinessExchangeModel.BussinessSendModelBuilder mCtripBussinessExchangeModeBuilder = (CtripBussinessExchangeModel.BussinessSendModelBuilder) activity.savedInstanceState.getParcelable("CtripBussinessExchangeModel");
			if (mCtripBussinessExchangeModeBuilder != null) {
				mCtripBussinessExchangeModel = mCtripBussinessExchangeModeBuilder.create();
				activity.mExtraData = mCtripBussinessExchangeModel.getExtraBundle();
			}
		}
		Tick.end();

		Tick.start("businessProvider");
		if (businessProviderList != null) {
			for (CtripActivityBusinessProvider provider : businessProviderList) {
				provider.onCreate(activity, savedInstanceState);
			}
		}
		Tick.end();
	}

	@Override
	public void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState) {
		Tick.end();

		Tick.start("supportWechatNotify");
		Boolean b = (Boolean) Bus.callData(activity, "login/checkWXEntryActivity");
		// For a WeChat entry activity whose command type is 3, 4 or 6, the method returns early:
		// no pageview id is created (it stays 0) and providers' onActivityCreated is skipped.
		if (b != null && b && activity.getIntent() != null) {
			int i = activity.getIntent().getIntExtra("_wxapi_command_type", 0);
			if (i != 3 && i != 4 && i != 6) {

			} else {
				if (Env.isTestEnv()) {
					FileUtil.writeToFile(DateUtil.getCurrentTime() + "|" + "WXEntryActivity,i=" + i + "\r\n", Environment.getExternalStorageDirectory() + File.separator + "WechatLog.txt");
				}
				return;
			}

		}
		Tick.end();
		pageviewIdentify = CtripActionLogUtil.createPageviewIdentify();

		Tick.start("businessProvider");
		if (businessProviderList != null) {
			for (CtripActivityBusinessProvider provider : businessProviderList) {
				provider.onActivityCreated(activity, savedInstanceState);
			}
		}
		Tick.end();
	}

	@Override
	public void onResume(CtripBaseActivity activity) {
		bIsUserRecordSaved = false;
		// The business model from onCreate is sent and then dropped only once the activity returns
		// server interfaces for its token; with none it is kept and tried again on the next
		// resume.
		if (this.mCtripBussinessExchangeModel != null) {
			String token = "";
			if (mCtripBussinessExchangeModel.getResultModel() != null) {
				token = mCtripBussinessExchangeModel.getResultModel().getToken();
			}
			ArrayList<BaseServerInterface> list = activity.getServerInterfaces(token);
			if (list != null && !list.isEmpty()) {
				mCtripBussinessExchangeModel.addServerInterfaces(list);
				CtripServerManager.getTargetNow(mCtripBussinessExchangeModel, null, activity);
				mCtripBussinessExchangeModel = null;
			}

		}
	}


	@Override
	public void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus) {
	}

	@Override
	public void onActivityResumed(CtripBaseActivity activity) {
		// Static and shared by all activities; it stays true while any resumed activity has not
		// yet stopped.
		if (!countedAsResumed) {
			countedAsResumed = true;
			resumedActivityCount++;
		}
		hasResumedActivity = true;
		// The metric is logged on the first resume and then at most once per 10 minutes, or 10
		// seconds in the test environment; e.g. a resume 5 minutes after the last record logs
		// nothing, one at 11 minutes logs and resets the timer.
		long timeMargin = System.currentTimeMillis() - lastRecordTimestamp;
		int minute10 = Env.isTestEnv() ? 10 * 1000 : 10 * 60 * 1000;
		if (lastRecordTimestamp == 0 || timeMargin > minute10) {
			lastRecordTimestamp = System.currentTimeMillis();
			LogUtil.logMonitor("o_active_app", 1.0D, null);
		}
		actionLogPage(activity);
		Tick.start("businessProvider");
		if (businessProviderList != null) {
			for (CtripActivityBusinessProvider provider : businessProviderList) {
				provider.onActivityResumed(activity);
			}
		}
		Tick.end();
	}

	@Override
	public void onActivityStarted(CtripBaseActivity activity) {
	}

	/**
	 * Activity pageEvent
	 */
	private void actionLogPage(CtripBaseActivity activity) {
		// "Description" is added into the map the activity returns; nothing is logged when the
		// page code is empty.
		String page = activity.getPageCode();
		Map<String, Object> map = activity.getPageCodeData();
		if (map == null) {
			map = new HashMap<String, Object>();
		}
		map.put("Description", CtripBaseActivity.PageDescription);

		if (!StringUtil.isEmpty(page)) {
			CtripActionLogUtil.logPage(page, map, getUBTOptionsMap());
		}

	}

	/**
	 * A new map is built each call, so callers may change it without affecting later logs.
	 */
	public Map<String, String> getUBTOptionsMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PVSpecify", pageviewIdentify + "");
		return map;
	}

	public void logTrace(String eventId, Object data) {
		logTrace(eventId, data, getUBTOptionsMap());
	}

	public void logTrace(String eventId, Object data, Map<String, String> param) {
		CtripActionLogUtil.logTrace(eventId, data, param == null ? getUBTOptionsMap() : param);
	}

	@Override
	public void onActivityPaused(CtripBaseActivity activity) {

	}

	@Override
	public void onPause(CtripBaseActivity activity) {
	}

	/**
	 * 执行时机 在 onPause后
	 */
	@Override
	public void onActivityStopped(CtripBaseActivity activity) {
		// Undoes only this shadow's own increment, so a stop without a matching resume leaves the
		// shared count unchanged.
		if (countedAsResumed) {
			countedAsResumed = false;
			resumedActivityCount--;
		}
		hasResumedActivity = resumedActivityCount > 0;

	}


	@Override
	public Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState) {
		// Only the view data is saved, under the same key that onCreate reads back.
		if (outState != null) {
			CtripPageExchangeModel mBaseExchangeModel = new CtripPageExchangeModel();
			mBaseExchangeModel.setViewData(activity.mViewData);
			outState.putParcelable("CtripBaseExchangeModel", mBaseExchangeModel);
		}
		return outState;
	}

	@Override
	public void onActivityDestroyed(CtripBaseActivity activity) {
		// Only removed here when setNeedRemoveCacheBean(true) was called; onFinish removes it
		// whatever the flag.
		if (activity.mViewData != null && mNeedRemoveCacheBean) {
			CtripPageExchangeModel.removePageCacheBean(activity.mViewData);
		}
	}

	@Override
	public boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) {
		// The most recently added tag that still has a fragment wins. When one is found the key is
		// consumed, but only a backable CtripBaseDialogFragmentV2 is removed. Otherwise an empty
		// back stack finishes the activity and a non-empty one is popped. Back always returns
		// true, and other keys return false for the activity to handle.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Fragment resultFragment = null;
			int fragmentCount = dialogFragmentTags.size();
			if (fragmentCount > 0) {
				for (int i = fragmentCount - 1; i >= 0; i--) {
					String tag = dialogFragmentTags.get(i);
					resultFragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
					if (resultFragment != null) {
						break;
					}
				}
			}

			if (resultFragment != null) {
				if (resultFragment instanceof CtripBaseDialogFragmentV2) {
					if (((CtripBaseDialogFragmentV2) resultFragment).bIsBackable) {
						CtripFragmentExchangeController.removeFragment(activity.getSupportFragmentManager(),
								resultFragment);
					}
				}
				return true;
			} else {
				if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
					//这里统计 "c_back" 在退出应用的地方
					CtripActionLogUtil.logCode("c_back");
					activity.finishCurrentActivity();
					return true;
				} else {
					try {
						activity.getSupportFragmentManager().popBackStackImmediate();
					} catch (Exception e) {
						LogUtil.e("CtripActivityShadow", "onKeyDown getSupportFragmentManager ", e);
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onFinish(CtripBaseActivity activity) {
		// 从自己的activity栈中删除
		if (activity.mViewData != null) {
			CtripPageExchangeModel.removePageCacheBean(activity.mViewData);
		}
		//关闭网络相关请求
		ArrayList<String> tempTokenList = new ArrayList<String>();
		tempTokenList.addAll(tokenList);
		for (String s : tempTokenList) {
			DataReadThread thread = ThreadPool.getInstance().findDataThread(s);
			if (thread != null) {
				thread.setHandler(null);
				thread.setWait(false);
			}
		}
	}

	@Override
	public void saveUserRecord(CtripBaseActivity activity) {
		// Runs at most once per resume because onResume resets the flag; the flag is set only when
		// at least one CtripBaseFragment was found, so a call that finds none lets a later call
		// try again.
		if (bIsUserRecordSaved) {
			return;
		}
		ArrayList<Fragment> allFragments = CtripFragmentExchangeController.getAllFragments(activity);
		if (allFragments == null) {
			return;
		}
		for (int i = allFragments.size() - 1; i >= 0; i--) {
			Fragment f = allFragments.get(i);
			if (f instanceof CtripBaseFragment) {
				((CtripBaseFragment) f).saveUserRecordFromActivity();
				bIsUserRecordSaved = true;

			}
		}
	}

	@Override
	public void goHome(CtripBaseActivity activity, int index) {
		this.saveUserRecord(activity);
		// Fragment user records are saved before the home navigation request is sent through the
		// bus.
		Bus.callData(activity, "common/base_goHome", new Integer(index));

	}

	@Override
	public ArrayList<String> getDialogFragmentTags() {
		return dialogFragmentTags;
	}


	@Override
	public Object supportBaseDataByType(int type) {
		// Type 1 gives the pending business model, which is null once onResume has sent it; type 2
		// gives the live token list; any other type gives null.
		if (type == 1) {
			return mCtripBussinessExchangeModel;
		}
		if (type == 2) {
			return tokenList;
		} else {
			return null;
		}
	}

	@Override
	public void setNeedRemoveCacheBean(boolean needRemoveCacheBean) {
		mNeedRemoveCacheBean = needRemoveCacheBean;
	}

	@Override
	public void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu) {
		Bus.callData(activity, "common/base_onPrepareOptionsMenu", menu);
	}

	@Override
	public void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu) {
		Bus.callData(activity, "common/base_onOptionsMenuClosed", menu);
	}

	@Override
	public void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu) {
		Bus.callData(activity, "common/base_onCreateOptionsMenu", menu);
	}

	@Override
	public void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item) {
		Bus.callData(activity, "common/base_onOptionsItemSelected", item);
	}

	@Override
	public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
		// The boolean saying whether the manager handled the result is not used here.
		CtripActivityResultManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public void useDefalutDisplayMetrics(boolean flag) {
		this.useDefaultDisplayTime = flag;
	}

	public void setNeedOpenHomePage(boolean flag) {
		this.needOpenHomePage = flag;
	}


	public long getStartLoadTime() {
		return startLoadTime;
	}

	public long getFirstRenderTime() {
		return firstRenderTime;
	}

}
