/*
 * Holds one user's profile, membership level, balances and credit details as public fields that
 * the login routes fill in and callers read directly. Strings start as "" or "0" and amounts as
 * PriceType(-1L), so a new instance, such as the empty-model fallbacks return elsewhere, has no
 * null text except in the fields without initializers.
 */
package ctrip.android.login;

import ctrip.android.basebusiness.sotp.models.BasicItemSettingModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class UserInfoViewModel extends ViewModel {

    public String userID = "";
    public String dUID = "";
    public String userName = "";
    public String mobilephone = "";
    public String bindedMobilePhone = "";    //绑定手机号
    public String telephone = "";
    public int gender = 0;
    public String address = "";
    public String postCode = "";
    public String birthday = "";
    public String email = "";
    public int experience = 0;
    public int vipGrade = 0;
    public String vipGradeRemark = "";
    public String signUpdate = "";
    public String authentication = "";
    public ArrayList<BasicItemSettingModel> userIconList = new ArrayList<>();
    public PriceType couponAmount = new PriceType(-1L);
    public PriceType cachAmount = new PriceType(-1L);
    public String strCachAmount = "0";
    public PriceType travelmoneyAmount = new PriceType(-1L);
    public String strTravelmoneyAmount = "0";

    // 商家余额
    public PriceType merchantBalance = new PriceType(-1L);
    public String strMerchantBalance = "0";
    public boolean isInWhiteList = false;

    public String prefix = "";
    public PriceType consumeLoan = new PriceType(-1L);//可用金额
    public String strConsumeLoan = "";
    public boolean isToOpen = false; //是否开通
    public boolean isNaquhuaOverdue = false;//是否逾期
    public String naquhuaOverdueAmt = "0";//逾期金额
    public String naquhuaDesc = "旅行白条";//服务名称
    public boolean isCommendable = false; //用户是否可以借款
    public String url = "";
    /**
     * No initializer: creditScire starts at 0 and nickName at null, unlike the other string
     * fields.
     */
    public int creditScire ;//信用分
    public String nickName ;//昵称
    public String creditScireURL = "";//信用分连接


    @Override
    public UserInfoViewModel clone() {

        UserInfoViewModel model = null;
        try {
            model = (UserInfoViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.d("Exception", e);
        }
        return model;
    }
}
