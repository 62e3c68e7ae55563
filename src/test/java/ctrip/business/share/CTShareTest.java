package ctrip.business.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** X6: sharing a page copies its link, or hands title and text to the mail app. */
@RunWith(RobolectricTestRunner.class)
public class CTShareTest {

    @Test
    public void copiesTheLinkAndMailsTheText() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CTShareModel model = new CTShareModel("Sea View Homestay", "Two rooms free this weekend",
                "https://m.example.com/hotel/310001", (String) null);

        new CTShare(page, "").doOneShare(model, CTShare.CTShareType.CTShareTypeCopy, null);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example.com/hotel/310001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        new CTShare(page, "").doOneShare(model, CTShare.CTShareType.CTShareTypeEmail, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(page.getApplication()).getNextStartedActivity();
        while (mail != null && !Intent.ACTION_SENDTO.equals(mail.getAction())) {
            mail = shadowOf(page.getApplication()).getNextStartedActivity();
        }
        assertEquals("Sea View Homestay", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
