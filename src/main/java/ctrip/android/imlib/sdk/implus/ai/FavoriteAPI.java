/*
 * Groups three calls around favorited agents: adding one, checking whether one is a favorite, and
 * listing all of them. Each request copies its arguments into public fields, sets its head from
 * IMHttpClientManager, and computes its URL from the SDK environment at call time. getPath gives
 * the matching relative path under the same service. The list response carries Favorite objects,
 * the Parcelable type defined alongside.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class FavoriteAPI {

    public static class AddFavoriteRequest extends BaseHTTPRequest {
        public String agentId;
        /**
         * Stored as an int rather than a boolean, and the constructor puts no limit on its value.
         */
        public int favorite;
        public AddFavoriteRequest(String agentId, int favorite) {
            this.agentId = agentId;
            this.favorite = favorite;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/addFavorite";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/addFavorite";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/addFavorite";
        }

        @Override
        public String getPath() {
            return "13500/addFavorite.json";
        }
    }

    public static class AddFavoriteResponse extends BaseHTTPResponse {
        public Status status;
        public String msg;
    }

    public static class CheckFavoriteRequest extends BaseHTTPRequest {
        /**
         * This field is named agentUid, unlike agentId in AddFavoriteRequest, so callers must fill
         * the name this request declares.
         */
        public String agentUid;
        public CheckFavoriteRequest(String agentUid) {
            this.agentUid = agentUid;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/isFavorite";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/isFavorite";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/isFavorite";
        }

        @Override
        public String getPath() {
            return "13500/isFavorite.json";
        }
    }

    public static class CheckFavoriteResponse extends BaseHTTPResponse {
        public Status status;
        /**
         * Returned as an int, not a boolean, so callers interpret the number themselves.
         */
        public int isFavorite;
    }

    public static class GetFavoritesRequest extends BaseHTTPRequest {
        /**
         * Takes no parameters, because this request declares no fields of its own beyond the head
         * set here.
         */
        public GetFavoritesRequest() {
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // Uses the same environment switch as the other requests: FAT and UAT over HTTP,
            // anything else the HTTPS production host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/getFavorites";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/getFavorites";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/getFavorites";
        }

        @Override
        public String getPath() {
            return "13500/getFavorites.json";
        }
    }

    public static class GetFavoriteResponse extends BaseHTTPResponse {
        public Status status;
        public List<Favorite> favorites;
    }
}
