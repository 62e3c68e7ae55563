package ctrip.android.ebooking.chat.sender;

import android.content.Context;

import common.android.sender.retrofit2.RetHttpSend;
import common.android.sender.retrofit2.callback.RetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.ebooking.chat.EbkChatHelper;

import io.reactivex.Observable;

/**
 * Sends the chat module's requests to the app's API server (its IM base url, set by EbkChatHelper.initIM)
 * and hands the answers to the callbacks on the main thread.
 */
public class EbkChatSender extends RetHttpSend {
    private static final String SERVICE_KEY = "EbkChatApiService";
    private static final EbkChatSender instance = new EbkChatSender();

    public static EbkChatSender instance() {
        return instance;
    }

    private EbkChatApiService service() {
        return getService(EbkChatApiService.class, EbkChatHelper.getImBaseUrl(), SERVICE_KEY + EbkChatHelper.getImBaseUrl());
    }

    private <T extends IRetResponse> void send(Context context, Observable<T> observable, RetSenderCallback<T> callback) {
        observable.compose(this.<T>getObservableTransformer()).subscribe(getObserver(context, callback));
    }

    /** The host's chat account (uid and nick). */
    public void getHotelStaffStatusInfo(Context context, RetSenderCallback<GetHotelStaffStatusInfoResponseType> callback) {
        send(context, service().getHotelStaffStatusInfo(new EbkChatBaseRequest()), callback);
    }

    /** The host's open guest sessions. */
    public void getImSessionList(Context context, RetSenderCallback<GetImSessionListResponseType> callback) {
        send(context, service().getImSessionList(new EbkChatBaseRequest()), callback);
    }

    /** Changes the nick the host shows to guests. */
    public void changeMemberInfoToUserCenter(Context context, APPChangeMemberInfoToUserCenterRequestType request,
                                             RetSenderCallback<APPChangeMemberInfoToUserCenterResponseType> callback) {
        send(context, service().changeMemberInfoToUserCenter(request), callback);
    }

    /** A page of a conversation's messages. */
    public void getImPlusMessages(Context context, GetImPlusMessagesRequestType request,
                                  RetSenderCallback<GetImPlusMessagesResponseType> callback) {
        send(context, service().getImPlusMessages(request), callback);
    }

    /** A page of finished sessions. */
    public void getImSessionHistoryList(Context context, GetImSessionHistoryListRequestType request,
                                        RetSenderCallback<GetImSessionHistoryListResponseType> callback) {
        send(context, service().getImSessionHistoryList(request), callback);
    }

    /** Asks to chat with a guest. */
    public void postImContactGuestV2(Context context, PostImContactGuestV2RequestType request,
                                     RetSenderCallback<PostImContactGuestV2ResponseType> callback) {
        send(context, service().postImContactGuestV2(request), callback);
    }
}
