/*
 * A Retrofit interface for the chat endpoints. Each is a POST whose body is the given request
 * object and whose reply arrives as an RxJava Observable. EbkChatSender builds it against the IM
 * base url.
 */
package ctrip.android.ebooking.chat.sender;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The chat service of the app's API server (IM base url).
 */
public interface EbkChatApiService {
    /**
     * The first two calls send only the base request with its chat head, while the others take
     * their own request types.
     */
    @POST("getHotelStaffStatusInfo")
    Observable<GetHotelStaffStatusInfoResponseType> getHotelStaffStatusInfo(@Body EbkChatBaseRequest request);

    @POST("getImSessionList")
    Observable<GetImSessionListResponseType> getImSessionList(@Body EbkChatBaseRequest request);

    @POST("APPChangeMemberInfoToUserCenter")
    Observable<APPChangeMemberInfoToUserCenterResponseType> changeMemberInfoToUserCenter(@Body APPChangeMemberInfoToUserCenterRequestType request);

    @POST("getImPlusMessages")
    Observable<GetImPlusMessagesResponseType> getImPlusMessages(@Body GetImPlusMessagesRequestType request);

    @POST("getImSessionHistoryList")
    Observable<GetImSessionHistoryListResponseType> getImSessionHistoryList(@Body GetImSessionHistoryListRequestType request);

    @POST("postImContactGuestV2")
    Observable<PostImContactGuestV2ResponseType> postImContactGuestV2(@Body PostImContactGuestV2RequestType request);
}
