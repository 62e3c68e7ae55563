/*
 * Asks the server whether a newer app version exists and reports the answer to the rest of the app
 * as local broadcasts. onHandleIntent runs on the IntentService worker thread, builds the request
 * from the app channel and the installed version code, and maps the reply to one of three actions.
 * These are new version (with URL, description, force flag and version name as extras), not found,
 * or check failed (with a message). Receivers register through buildFilter, and the extra key
 * constants here are what they read.
 */
package com.ctrip.minotro.aphone.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.AppChannel;
import com.Hotel.MinoTro.sender.model.request.GetUpgradeUrl4BNBRequestType;
import com.Hotel.MinoTro.sender.model.response.GetUpgradeUrl4BNBResponseType;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.model.GetUpdateResult;
import com.ctrip.minotro.common.model.log.BaiDuLog;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

public class CheckService extends IntentService {

    static final String FORCE_EXTRA = "EXTRA_FORCE";
    static final String URL_EXTRA = "EXTRA_URL";
    static final String VERSION_NAME_EXTRA = "EXTRA_Version_Name";
    static final String DESC_EXTRA = "EXTRA_DESC";
    static final String ERROR_MESSAGE_EXTRA = "EXTRA_ERROR_MESSAGE";

    static final String CHECK_FAILED_ACTION = "com.ctrip.minotro.aphone.updateViews.CHECK_FAILED";
    static final String NOT_FOUND_ACTION = "com.ctrip.minotro.aphone.updateViews.NOT_FOUND";
    static final String NEW_VERSION_ACTION = "com.ctrip.minotro.aphone.updateViews.NEW_VERSION";

    /**
     * Bound to the application context once in the constructor and shared by all three broadcast
     * helpers.
     */
    private LocalBroadcastManager broadcastManager;

    public CheckService() {
        super("CheckService");
        broadcastManager = LocalBroadcastManager.getInstance(EbkApplicationImpl.getContext());
    }

    /**
     * Covers every action this service sends, so one receiver can follow a check through to its
     * result.
     */
    static IntentFilter buildFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHECK_FAILED_ACTION);
        filter.addAction(NEW_VERSION_ACTION);
        filter.addAction(NOT_FOUND_ACTION);
        return filter;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long beginTime = System.currentTimeMillis();
        try {
            GetUpgradeUrl4BNBRequestType request = new GetUpgradeUrl4BNBRequestType();
            String channel = EbkAppGlobal.getBaiduMobadChannel();
            if (StringUtils.isNullOrWhiteSpace(channel)) {
                // Channel codes are padded to two characters: a blank channel becomes "00" and "5"
                // becomes "05"; longer codes pass unchanged.
                channel = "00";
            } else if (channel.length() == 1) {
                channel = "0" + channel;
            }
            request.channel = AppChannel.findByCode(channel);
            // Version code of the installed package; a failed lookup here is caught below and
            // reported as a check failure.
            request.verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            EbkSender.INSTANCE.getUpgradeUrl4BNB(getApplicationContext(), request, new EbkSenderCallback() {
                @Override
                public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                    return onUpgradeResponse(context, (GetUpgradeUrl4BNBResponseType) response);
                }

                public boolean onUpgradeResponse(Context context, @NonNull GetUpgradeUrl4BNBResponseType rsp) {
                    if (rsp.upgrade != null) {
                        GetUpdateResult oldUp = rsp.changeRspToOldEntity();
                        // An upgrade entry that lacks either a download URL or a description is
                        // treated the same as no upgrade at all.
                        if (StringUtils.isNullOrWhiteSpace(oldUp.upgradeEntity.VerUrl) ||
                                StringUtils.isNullOrWhiteSpace(oldUp.upgradeEntity.Desc)) {
                            broadcastNotFound();
                            return false;
                        }
                        broadcastNewVersion(oldUp.upgradeEntity.IsMust, oldUp.upgradeEntity.VerName, oldUp.upgradeEntity.VerUrl, oldUp.upgradeEntity.Desc);
                    } else {
                        broadcastNotFound();
                    }
                    return false;
                }

                @Override
                public boolean onFail(Context context, RetApiException e) {
                    // API errors and exceptions thrown while building the request both end in the
                    // same failure broadcast with the same string resource.
                    broadcastCheckFailed(getString(R.string.update_msg3));
                    return true;
                }
            });
        } catch (Exception ex) {
            broadcastCheckFailed(getString(R.string.update_msg3));
        }
        // The duration covers building the request and the sender call up to its return, and it is
        // logged whether the check succeeded or failed.
        long endTime = System.currentTimeMillis();
        BaiDuLog.logCodeDuration(EbkApplicationImpl.getContext(), R.string.log_get_upgrade_url, endTime - beginTime);
    }

    private void broadcastNewVersion(boolean force, String newVersionName, String infoUrl, String desc) {
        Intent intent = new Intent(NEW_VERSION_ACTION);
        intent.putExtra(URL_EXTRA, infoUrl);
        intent.putExtra(DESC_EXTRA, desc);
        intent.putExtra(FORCE_EXTRA, force);
        intent.putExtra(VERSION_NAME_EXTRA, newVersionName);
        broadcastManager.sendBroadcast(intent);
    }

    private void broadcastNotFound() {
        Intent intent = new Intent(NOT_FOUND_ACTION);
        broadcastManager.sendBroadcast(intent);
    }

    private void broadcastCheckFailed(String exception) {
        Intent intent = new Intent(CHECK_FAILED_ACTION);
        intent.putExtra(ERROR_MESSAGE_EXTRA, exception);
        broadcastManager.sendBroadcast(intent);
    }
}
