// Stand-in for the maker's contacts helper (ctrip.android.basebusiness.utils.ContactsUtil): reads a picked
// contact's id, name, phone number and e-mails through ContactsContract.
package ctrip.android.basebusiness.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {
    /** One e-mail row: DATA is the address, TYPE its kind. */
    public static class Email {
        public String DATA;
        public int TYPE;
    }

    /** For a picked contact (or phone-row) URI: {contact id, contact id}; null when it cannot be read. */
    public static long[] getCurrentContacterIdV2(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c == null || !c.moveToFirst()) return null;
            int idx = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
            if (idx < 0) idx = c.getColumnIndex(ContactsContract.Contacts._ID);
            if (idx < 0) return null;
            long id = c.getLong(idx);
            return new long[]{id, id};
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getContactsNameV2(Context context, String contactId) {
        if (context == null || contactId == null) return "";
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null)) {
            return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getContactPhoneNumberV2(Context context, String contactId) {
        if (context == null || contactId == null) return "";
        ContentResolver r = context.getContentResolver();
        try (Cursor c = r.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null)) {
            return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static List<Email> getContacterEmails(Context context, long contactId) {
        List<Email> out = new ArrayList<>();
        if (context == null) return out;
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.TYPE},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null)) {
            while (c != null && c.moveToNext()) {
                Email e = new Email();
                e.DATA = c.getString(0);
                e.TYPE = c.getInt(1);
                out.add(e);
            }
        } catch (SecurityException ignored) {
        }
        return out;
    }
}
