/*
 * Holds the app's own channel IDs plus the IDs of the source that last woke it, and persists the
 * wake-up side across restarts. The lazily built singleton loads channel info from ChannelUtil,
 * restores saved awake_* fields from a private SharedPreferences JSON entry, then builds
 * ext_value. fromWakeUp records a new wake-up, saves it and arms a timer. The next
 * logMarketPagePerformance call reports the elapsed seconds and disarms it, while
 * getWakeUpJsonData and toMap expose the state for logging.
 */
package ctrip.android.market;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.util.ChannelUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MarketData
{
	/**
	 * Every field starts as an empty string, so output built before any wake-up carries "" values.
	 */
	public static class WakeUpInfo
	{
		public String	allianceid		= "";
		public String	sid				= "";
		public String	ouid			= "";
		public String	sourceid		= "";
		// 唤醒方
		public String	awake_allianceid	= "";
		public String	awake_sid			= "";
		public String	awake_ouid			= "";
		public String	awake_sourceid		= "";
		public String	awake_time			= "";
		public String	awake_guid			= "";
		public String	awake_url			= "";
		public String	ext_value			= "";
	}

	private static final String			MARKET_DATA_FILE	= "market_wakeup_data";
	private static final String			MARKET_DATA_KEY		= "market_wakeup_key";
	/**
	 * volatile lets the double-checked lock in Instance publish a fully constructed object to
	 * other threads.
	 */
	private static volatile MarketData			marketData;
	private WakeUpInfo					_wakeUpInfo;

	private MarketData()
	{
		initWakeUpData();
	}

	public static MarketData Instance()
	{
		if (marketData == null)
		{
			synchronized (MarketData.class)
			{
				if (marketData == null)
				{
					marketData = new MarketData();
				}
			}
		}
		return marketData;
	}

	/**
	 * Order matters: getData must run before buildExtInfo so that ext_value uses the restored
	 * awake_guid.
	 */
	private void initWakeUpData()
	{
		ChannelUtil.ChannelInfo channelInfo = ChannelUtil.getChannelInfo(FoundationContextHolder.getContext());
		_wakeUpInfo = new WakeUpInfo();
		_wakeUpInfo.allianceid = channelInfo.alianceId;
		_wakeUpInfo.ouid = channelInfo.ouId;
		_wakeUpInfo.sid = channelInfo.sId;
		_wakeUpInfo.sourceid = channelInfo.sourceId;
		getData();
		buildExtInfo();
	}

	// 唤醒后落地页耗时统计
	private long	startTime;
	/**
	 * Set by fromWakeUp and cleared after one performance log, so only the first landing page
	 * after a wake-up is measured.
	 */
	private boolean	isWakeUp	= false;

	/**
	 * Does nothing unless armed. Caller ext entries are added first and are overwritten on key
	 * clash by buType, pageCode, the awake_* fields and url. Duration is in seconds with a
	 * millisecond fraction, e.g. 2350 ms logs 2.35. Errors are swallowed, but the flag is cleared
	 * either way.
	 */
	public void logMarketPagePerformance(String buType, String pageCode, Map<String, String> ext)
	{
		if (isWakeUp)
		{
			try
			{
				HashMap<String, String> map = new HashMap<String, String>();
				if (ext != null) map.putAll(ext);
				map.put("buType", buType);
				map.put("pageCode", pageCode);
				map.putAll(toMap());
				map.put("url", _wakeUpInfo.awake_url);
				LogUtil.logMonitor("o_landing_page_performance", (System.currentTimeMillis() - startTime) / 1000.0, map);
			}
			catch (Exception e)
			{
			}
			isWakeUp = false;
		}
	}

	/**
	 * Returns null if building the JSON throws; awake_guid and awake_url are not put directly,
	 * though the guid appears inside ext_value.
	 */
	public JSONObject getWakeUpJsonData()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("allianceid", _wakeUpInfo.allianceid);
			json.put("ouid", _wakeUpInfo.ouid);
			json.put("sid", _wakeUpInfo.sid);
			json.put("sourceid", _wakeUpInfo.sourceid);
			json.put("awake_allianceid", _wakeUpInfo.awake_allianceid);
			json.put("awake_sid", _wakeUpInfo.awake_sid);
			json.put("awake_ouid", _wakeUpInfo.awake_ouid);
			json.put("awake_sourceid", _wakeUpInfo.awake_sourceid);
			json.put("awake_time", _wakeUpInfo.awake_time);
			json.put("ext_value", _wakeUpInfo.ext_value);

			CtripActionLogUtil.logTrace("o_getWakeUpJsonData", toMap());
			return json;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	//保存唤醒方数据
	public void fromWakeUp(String _allianceid, String _ouid, String _sid, String _guid, String _url)
	{
		// Wake-up IDs are replaced and persisted only when both alliance ID and sid are non-empty;
		// otherwise the previously saved source stays. awake_sourceid is reset to "" and
		// awake_time holds epoch milliseconds as a string.
		if (!StringUtil.isEmpty(_allianceid) && !StringUtil.isEmpty(_sid))
		{
			_wakeUpInfo.awake_allianceid = _allianceid;
			_wakeUpInfo.awake_ouid = _ouid;
			_wakeUpInfo.awake_sid = _sid;
			_wakeUpInfo.awake_sourceid = "";
			_wakeUpInfo.awake_time = System.currentTimeMillis() + "";
			_wakeUpInfo.awake_guid = _guid;
			buildExtInfo();
			saveData();
		}

		// The timer and url are set on every call, even when the IDs were rejected.
		startTime = System.currentTimeMillis();
		_wakeUpInfo.awake_url = _url;
		isWakeUp = true;
	}

	/**
	 * Only the six awake_* identity fields are stored; url and ext_value are not saved. commit
	 * writes synchronously, and failures are ignored.
	 */
	private void saveData()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("awake_allianceid", _wakeUpInfo.awake_allianceid);
			json.put("awake_sid", _wakeUpInfo.awake_sid);
			json.put("awake_ouid", _wakeUpInfo.awake_ouid);
			json.put("awake_sourceid", _wakeUpInfo.awake_sourceid);
			json.put("awake_time", _wakeUpInfo.awake_time);
			json.put("awake_guid", _wakeUpInfo.awake_guid);
			SharedPreferences mSharedPreference = FoundationContextHolder.getContext().getSharedPreferences(MARKET_DATA_FILE, Context.MODE_PRIVATE);
			mSharedPreference.edit().putString(MARKET_DATA_KEY, json.toString()).commit();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Keys missing from the saved JSON default to "", and malformed JSON leaves the fields as they
	 * were.
	 */
	private void getData()
	{
		SharedPreferences mSharedPreference = FoundationContextHolder.getContext().getSharedPreferences(MARKET_DATA_FILE, Context.MODE_PRIVATE);
		String jsondata = mSharedPreference.getString(MARKET_DATA_KEY, "");
		if (jsondata != null && jsondata.length() > 0)
		{
			try
			{
				JSONObject json = new JSONObject(jsondata);
				_wakeUpInfo.awake_allianceid = json.optString("awake_allianceid", "");
				_wakeUpInfo.awake_sid = json.optString("awake_sid", "");
				_wakeUpInfo.awake_ouid = json.optString("awake_ouid", "");
				_wakeUpInfo.awake_sourceid = json.optString("awake_sourceid", "");
				_wakeUpInfo.awake_time = json.optString("awake_time", "");
				_wakeUpInfo.awake_guid = json.optString("awake_guid", "");
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * ext_value becomes a JSON string holding the wake-up guid and the current client ID; it is
	 * rebuilt after each accepted wake-up.
	 */
	private void buildExtInfo()
	{
		try
		{
			JSONObject extjson = new JSONObject();
			extjson.put("guid", _wakeUpInfo.awake_guid);
			extjson.put("clientId", ClientID.getClientID());
			_wakeUpInfo.ext_value = extjson.toString();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Map of the six awake_* fields, used for the trace in getWakeUpJsonData and the monitor log
	 * in logMarketPagePerformance.
	 */
	private HashMap toMap()
	{
		HashMap _map = new HashMap();
		_map.put("awake_allianceid", _wakeUpInfo.awake_allianceid);
		_map.put("awake_sid", _wakeUpInfo.awake_sid);
		_map.put("awake_ouid", _wakeUpInfo.awake_ouid);
		_map.put("awake_sourceid", _wakeUpInfo.awake_sourceid);
		_map.put("awake_time", _wakeUpInfo.awake_time);
		_map.put("awake_guid", _wakeUpInfo.awake_guid);
		return _map;
	}
}
