/*
 * Describes a chat member by uid, nickname, avatar, visibility flag and role list, and is
 * Serializable. Its equals compares every field, using null-tolerant TextUtils.equals for the
 * strings and sameRole for the roles.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Member implements Serializable {

    public String uid;
    public String nick;
    public String avatar;
    public int visible;
    public List<Integer> roles;

    @Override
    public boolean equals(final Object obj) {
        // For null or a non-Member, Object.equals compares identity, which yields false here.
        if (obj == null || !(obj instanceof Member)) {
            return super.equals(obj);
        }

        Member o = (Member) obj;

        return TextUtils.equals(this.uid, o.uid)
                && TextUtils.equals(this.nick, o.nick)
                && TextUtils.equals(this.avatar, o.avatar)
                && this.visible == o.visible
                && sameRole(this.roles, o.roles)
                ;
    }

    // Only role lists of exactly three entries are compared; anything else counts as different.
    private boolean sameRole(final List<Integer> a, final List<Integer> b) {
        // For example, roles [1,2,3] and [1,2,4] differ at index 2, so the loop stops and returns
        // false.
        boolean isEquals = true;

        if (a == null || b == null || a.size() != 3 || b.size() != 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (!Objects.equals(a.get(i), b.get(i))) {
                isEquals = false;
                break;
            }
        }
        return isEquals;
    }
}
