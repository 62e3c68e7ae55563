/*
 * Requests for checking whether a chat can be scored and for posting a score, plus the Score body
 * and the ScoreType codes. CheckScoreStatusRequest sends group and session ids and gets back score
 * flags, a status and the member to score. PostScoreRequest wraps the rating into a Score object
 * nested under score and sends finishChat beside it; its response reports flags and whether the
 * chat has ended. Both requests pick their endpoint from the SDK environment.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class ChatScoreAPI {

	public static class CheckScoreStatusRequest extends BaseHTTPRequest {
		public String groupId;
		public String sessionId;

		public CheckScoreStatusRequest(String groupId,String sessionId) {
			this.groupId = groupId;
			this.sessionId = sessionId;

			 this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "13500/checkScoreStatus.json";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fat.example/restapi/soa2/13500/json/checkScoreStatus";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/13500/json/checkScoreStatus";
			} else {
				return "https://m.example/restapi/soa2/13500/json/checkScoreStatus";
			}
		}
	}

	public static class CheckScoreStatusResponse extends BaseHTTPResponse {
		public List<ScoreFlag> scoreFlags;
		public Status status;
		public Member scoreMember;
	}

	public static class PostScoreRequest extends BaseHTTPRequest {
		public String groupId;

		public Score score;
		public boolean finishChat;

		/**
		 * The int score is sent as a string, so 5 becomes "5", and scoreType is reduced to its
		 * text value such as "OP". scoreType must not be null because its value is read directly.
		 * finishChat is not set here and stays false unless assigned.
		 */
		public PostScoreRequest(ScoreType scoreType,String agentId,String groupId,String sessionId,String messageId,String workSheetId,
								int score,String suggestion,String tags, Boolean isSolved,boolean isAutoReturnScore,String triggerSource) {
			this.groupId = groupId;
			Score sc = new Score();
			sc.scoreType = scoreType.value;
			sc.agentId = agentId;
			sc.workSheetId = workSheetId;
			sc.sessionId = sessionId;
			sc.messageId = messageId;
			sc.score = String.valueOf(score);
			sc.suggestion = suggestion;
			sc.tags = tags;
			sc.isSolved = isSolved;
			sc.isAutoReturnScore = isAutoReturnScore;
			sc.triggerSource = triggerSource;
			this.score = sc;

			 this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "13500/postScore.json";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fat.example/restapi/soa2/13500/json/postScore";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/13500/json/postScore";
			} else {
				return "https://m.example/restapi/soa2/13500/json/postScore";
			}
		}
	}

	public static class PostScoreResponse extends BaseHTTPResponse {
		public Status status;
		public List<ScoreFlag> scoreFlags;
		
		public boolean chatFinished;
	}

	public static class Score {
		public String scoreType;
		public String agentId;
		public String workSheetId;
		public String sessionId;
		public String messageId;
		public String score;
		public String suggestion;
		public String tags;
		/**
		 * isSolved is boxed and may hold null, unlike isAutoReturnScore, which defaults to false.
		 */
		public Boolean isSolved;
		public String triggerSource;
		
		public boolean isAutoReturnScore = false;
	}

	public enum ScoreType {
		ROBOT("ROBOT"),OP("OP"),VENDOR("VENDOR"),UNKNOWN("UNKNOWN");

		public String value;
		ScoreType(String value){
				this.value = value;
		}

		/**
		 * Maps numeric codes 1, 3 and 4 to ROBOT, OP and VENDOR. Any other number, 2 included,
		 * gives UNKNOWN.
		 */
		public static ScoreType getType(int type){
			if (type == 1) {
				return ROBOT;
			}else if (type == 3) {
				return OP;
			}else if (type == 4) {
				return VENDOR;
			}else {
				return UNKNOWN;
			}
		}

		/**
		 * Matches names ignoring case, so "op" gives OP. Null or any other text gives UNKNOWN,
		 * since the constant string is the receiver of equalsIgnoreCase.
		 */
		public static ScoreType getType(String type){
			if ("ROBOT".equalsIgnoreCase(type)) {
				return ROBOT;
			}else if ("OP".equalsIgnoreCase(type)) {
				return OP;
			}else if ("VENDOR".equalsIgnoreCase(type)) {
				return VENDOR;
			}else {
				return UNKNOWN;
			}
		}
	}
}
