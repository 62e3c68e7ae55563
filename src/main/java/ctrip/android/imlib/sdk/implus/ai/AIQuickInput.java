/*
 * Data shapes for quick actions returned by the guide lookup. Each QuickAction carries a type and
 * a title, plus optional question, alert, service-callback or jump details.
 */
package ctrip.android.imlib.sdk.implus.ai;

/**
 * @Title: 功能引导返回数据结构
 *
 * 
 */
public class AIQuickInput {

	public static class QuickAction {
		public int type;
		public String title; // 标题
		public AIQ aiInfo ;
		public ActionOrder.AlertInfo alertInfo; // 弹框提示
		public ServiceInfo serviceInfo; // 服务回调
		public JumpInfo jumpInfo; // 跳转到h5
	}

	public static class ServiceInfo {
		public String url;
		public String params;
	}

	public static class AIQ{
		public String questionGuid;
		public String relationGuid;
	}

}
