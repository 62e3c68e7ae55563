/*
 * Classifies chat users as bots, V leaders or talents, and kinds of agent. A role arrives either
 * as one int or as a three-element list. Ints up to 0xF are old single-code roles. Larger ints
 * pack three base-16 positions: role % 16 is entry 0, the middle digit is entry 1 and role / 256
 * is entry 2. getRolesFromRole and getRoleFromRoles convert between the two forms, so the int
 * checks and list checks read the same positions. The bot checks also compare against the
 * logged-in account from IMSDK's login service.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;
import java.util.List;

public class UserRoleUtil {
    public static final String imBotUIDPrefix = "_imbot";
    /**
     * Roles at or below 15 use the old coding; anything larger is the packed form.
     */
    private static final int maxOldRole = 0xF;


    public static boolean isMaybeBot(String recipientID, int role) {
        if (TextUtils.isEmpty(recipientID)) {
            return false;
        }
        if (role > maxOldRole) {
            // Middle digit test, for example 0x121 = 289: 289 % 256 = 33, and 33 / 16 = 2, so it
            // is a bot.
            return role % (int) (Math.pow(16, 2)) / 16 == 2;
        } else {
            String currentUID = IMSDK.getService(IMLoginService.class).currentAccount();
            // For old roles only code 0 can be a bot. The account comparison ignores case, but the
            // prefix test is case-sensitive.
            if (role == 0 && !StringUtil.equalsIgnoreCase(recipientID, currentUID) && recipientID.startsWith(imBotUIDPrefix)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isMaybeBot(String uid, List<Integer> userRoles) {
        // The logged-in account is never treated as a bot.
        if (StringUtil.equalsIgnoreCase(uid, IMSDK.getService(IMLoginService.class).currentAccount())) {
            return false;
        }
        if (userRoles != null && userRoles.size() >= 3) {
            // Both upper entries at 0 means an old-style role, so it falls back to the prefix
            // test; otherwise middle entry 2 means bot.
            if (userRoles.get(1) == 0 && userRoles.get(2) == 0)
                return userRoles.get(0) == 0 && uid.startsWith(imBotUIDPrefix);
            else
                return userRoles.get(1) == 2;
        } else {
            // A null list or one with fewer than three entries is never a bot.
            return false;
        }
    }

    public static boolean isVLeaderOrTalent(int role) {
        return isVLeader(role) || isVTalent(role);
    }

    public static boolean isVLeader(int role) {
        if (role > maxOldRole) {
            // For example, 0x130 = 304 and 304 / 256 = 1, so it is a leader. In the old coding, 1
            // is a leader and 2 is a talent.
            return role / (int) (Math.pow(16, 2)) == 1;
        }
        return role == 1;
    }

    public static boolean isVTalent(int role) {
        if (role > maxOldRole) {
            return role / (int) (Math.pow(16, 2)) == 2;
        }
        return role == 2;
    }

    public static boolean isAgent(List<Integer> userRoles) {
        return isCommonAgent(userRoles) || isMasterAgent(userRoles) || isExclusiveAgent(userRoles);
    }

    public static boolean isAgent(int role) {
        return isCommonAgent(role) || isMasterAgent(role) || isExclusiveAgent(role);
    }

    public static boolean isCommonAgent(List<Integer> userRoles) {
        if (userRoles != null && userRoles.size() >= 3) {
            return userRoles.get(1) == 3;
        } else {
            return false;
        }
    }

    public static boolean isCommonAgent(int role) {
        if (role > maxOldRole) {
            return role % (int) (Math.pow(16, 2)) / 16 == 3;
        }
        // Old codes 3 and 5 both count as common agent.
        return role == 3 || role == 5;
    }

    public static boolean isMasterAgent(List<Integer> userRoles) {
        if (userRoles != null && userRoles.size() >= 3) {
            return userRoles.get(1) == 4;
        } else {
            return false;
        }
    }

    public static boolean isMasterAgent(int role) {
        if (role > maxOldRole) {
            return role % (int) (Math.pow(16, 2)) / 16 == 4;
        }
        // No old code maps to master agent.
        return false;
    }

    public static boolean isExclusiveAgent(List<Integer> userRoles) {
        if (userRoles != null && userRoles.size() >= 3) {
            return userRoles.get(2) == 3;
        } else {
            return false;
        }
    }

    public static boolean isExclusiveAgent(int role) {
        if (role > maxOldRole) {
            return role / (int) (Math.pow(16, 2)) == 3;
        }
        // Likewise, no old code maps to exclusive agent.
        return false;
    }


    /**
     * 是否是供应商代理
     */
    public static boolean isSupplierAgent(List<Integer> userRoles) {
        // The middle entry must be 3 or 4 and the top entry neither 0 nor 3. For example, [0,3,1]
        // is a supplier agent and [0,4,3] is not.
        if (userRoles != null && userRoles.size() >= 3) {
            if (userRoles.get(1) == 3 || userRoles.get(1) == 4) {
                if (userRoles.get(2) == 0 || userRoles.get(2) == 3) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSupplierAgent(int role) {
        if (role > maxOldRole) {
            // Splits the packed value and reuses the list rules, so 304 becomes [0,3,1], which
            // gives true.
            return isSupplierAgent(getRolesFromRole(role));
        }
        return false;
    }

    /**
     * Packs the first three entries as base-16 digits, with null entries counted as 0. For
     * example, [1,2,3] gives 1 + 2*16 + 3*256 = 801. A null or short list gives 0.
     */
    public static int getRoleFromRoles(List<Integer> userRoles) {
        int role = 0;
        if (userRoles != null && userRoles.size() >= 3) {
            for (int index = 0; index < 3; index++) {
                Integer userRole = userRoles.get(index);
                if (userRole != null) {
                    // Math.pow returns a double; the compound assignment narrows the sum back to
                    // int.
                    role += userRole * Math.pow(16, index);
                }
            }
        }
        return role;
    }

    /**
     * Inverse of getRoleFromRoles for 0 to 4095, so 801 gives [1,2,3]. For larger values,
     * everything above 255 lands in the last entry.
     */
    public static List<Integer> getRolesFromRole(int role) {
        List<Integer> result = new ArrayList<>();
        int v0 = role % 16;
        int v1 = role % (int) (Math.pow(16, 2)) / 16;
        int v2 = role / (int) (Math.pow(16, 2));
        result.add(v0);
        result.add(v1);
        result.add(v2);
        return result;
    }
}
