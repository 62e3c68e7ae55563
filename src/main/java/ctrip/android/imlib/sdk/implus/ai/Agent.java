/*
 * Serializable model for an agent's profile, with extra details in AgentExt. AgentExt turns its
 * string fields into display rows: the positive rate as a rounded percentage, and the two serve
 * counts with "0" substituted when missing.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐席的信息
 * 
 * 
 */
public class Agent implements Serializable{

	public String uid;
	public int status;
    public String avatar;
    public String nick;
    public List<String> images;
    public List<PhotoInfo> photos;
    public List<GiftInfo> gifts;
    public AgentExt ext;

    public static class AgentExt implements Serializable{
        public String positiveRate;      // 好评率
        public String serveCount;        // 服务人数
        public String serveCountForMe;   // 为我服务人数
        public String isFavorite;        // 是否收藏
        public String constellation;     // 星座
        public String hometown;         // 家乡
        public String hobby;             // 爱好
        public String tags;

    	/**
    	 * 返回详情属性列表
    	 */
    	public List<AgentDetail> getDetails(){
    		// Rows come out in a fixed order. The rate row appears only when positiveRate is
    		// non-empty, followed by the serve-count row and the for-me row, which are always
    		// present.
    		List<AgentDetail> details = new ArrayList<>();
    		
    		//添加好评率
    		if (!TextUtils.isEmpty(positiveRate)) {
    			double positive = 1;
    			
    			try {
    				// A rate of "0.956" becomes 95.6, which rounds half-up to "96". An unparsable
    				// string keeps the default 1, shown as "1".
    				positive = Double.valueOf(positiveRate) * 100;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
    			
    			// Rounding at scale 0 yields an integer string with no fractional part.
    			BigDecimal  bigDecimal = new BigDecimal(positive);
        		bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        		
        		String rateStr = bigDecimal.toString();
        		
    			AgentDetail rateDetail = new AgentDetail("好评率", rateStr,"%");
    			details.add(rateDetail);
			}
    		
    		//处理服务人数
    		AgentDetail serverDetail = new AgentDetail("服务人数", StringUtil.isEmptyInNull(serveCount) ? "0":serveCount,"人");
    		details.add(serverDetail);
    		
    		//处理为我服务人数
    		AgentDetail firstSeverDetail = new AgentDetail("为我服务", StringUtil.isEmptyInNull(serveCountForMe) ? "0":serveCountForMe,"次");
    		details.add(firstSeverDetail);

    		return details;
    	}
    	
    	/**
    	 * Uses the same conversion as the rate row: empty or null gives "0", unparsable text gives
    	 * "1", and "0.5" gives "50".
    	 */
    	public String getPositiveRateStr() {
    		
			if (!TextUtils.isEmpty(positiveRate)) {
    			double positive = 1;
    			
    			try {
    				positive = Double.valueOf(positiveRate) * 100;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
    			
    			BigDecimal  bigDecimal = new BigDecimal(positive);
        		bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        		return bigDecimal.toString();
			}else {
				return "0";
			}
		}
    	
    }

	// 坐席详情
	public static class AgentDetail implements Serializable {

		public String data;

		public String identifier;

		public String name;

		public AgentDetail(String name, String data, String identifier) {
			this.name = name;
			this.data = data;
			this.identifier = identifier;
		}
	}
}
