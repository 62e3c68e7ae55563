package ctrip.android.imkit.service;

import static ctrip.android.ebooking.chat.ChatTestServer.waitFor;
import static org.junit.Assert.assertEquals;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.chat.server.LocalChatServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M22: the kit's helper call for the partners' status answers from the chat server (who in each chat is online). */
@RunWith(RobolectricTestRunner.class)
public class IMKitServiceManagerTest {

    @Test
    public void partnerStatusComesFromTheServer() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        chat.addGroup("g_ebk_880001_guestyu", ChatTestServer.HOST_UID, "guestyu");
        final Object[] answer = new Object[1];

        IMKitServiceManager.getAllOPStatus((code, result, e) -> answer[0] = code == IMResultCallBack.ErrorCode.SUCCESS ? result : code);

        waitFor(() -> answer[0] != null);
        ChatOPStatusModel status = null;
        for (Object item : (List<?>) answer[0]) {
            if ("g_ebk_880001_guestyu".equals(((ChatOPStatusModel) item).getPartnerID())) status = (ChatOPStatusModel) item;
        }
        assertEquals("offline", status.getStatus());
        assertEquals("group", status.getCategory());
    }
}
