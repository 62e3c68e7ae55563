/*
 * Supplies canned payloads so that the AI customer-service screens can be exercised without a
 * backend. Most helpers first call canGoTestCode, which passes only in test mode for one
 * hard-coded account. When that check fails they leave the caller's data untouched, or pass it
 * back, or return null. When it passes, the mutating helpers write fixed values into a caller's
 * JSONObject or response object, and the factory helpers build or parse a fresh response.
 * makeFakeComFAQV2 is the exception: it returns its raw JSON string with no check at all.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSON;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds static helpers only and keeps no mutable state, so calls need no particular order beyond
 * each one's own gate.
 */
public class FakeDataUtil {
    private static final boolean testFlag = true;

    /**
     * Every gated helper in this class consults this check, so it decides whether any fake data
     * reaches the caller at all.
     */
    public static boolean canGoTestCode() {

        // The && short-circuits, so the login service is only looked up in test mode. Calling
        // equalsIgnoreCase on the literal means a null current account yields false rather than
        // throwing. The comparison ignores case, so an id that differs only by an uppercase first
        // letter still passes.
        return IMSDK.isTest() && "m100000001".equalsIgnoreCase(IMSDK.getService(IMLoginService.class).currentAccount());
    }

    /**
     * Marks the given object as carrying a highlight card and attaches a fixed card list under
     * outPutMap. It writes into the caller's object in place and returns nothing.
     */
    public static void makeFakeHighLight(JSONObject bo) {
        if (!canGoTestCode()) {
            return;
        }
        if (bo == null) {
            bo = new JSONObject();
        }
        try {
            // Sets the flag to true so that readers of this object see a highlight card alongside
            // the outPutMap payload written next.
            bo.put("hasHighLightCard", true);
            // The value is stored as a JSON-encoded string, not a nested object, so readers must
            // parse it again. Inside it are three levels of encoding: the outer array holds one
            // card output, its outputData is another encoded array of three type 12 products, and
            // each product's content is a third encoded array of word segments. Segments with attr
            // mark "1" are the ones flagged. For example, the source text \\\\\\\" becomes \\\" at
            // runtime, then \" after the first parse, then a plain quote after the second.
            bo.put("outPutMap", "[{\"outputData\":\"[{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小小小小\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12},{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小小小小\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12},{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小小小小\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额免费托运行李额免费托运行李额免费托运行李额免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}]\",\"outputType\":\"card\"}]");

        } catch (JSONException e) {
            // put only throws here for a null key or a non-finite number, and both key and value
            // are fixed literals. Any failure is just printed, and the object may then be left
            // with hasHighLightCard set but no outPutMap.
            e.printStackTrace();
        }
    }

    /**
     * Replaces responseJsonBody on the caller's object with a fixed recommendation response when
     * the test gate passes. Otherwise it returns without touching the object.
     */
    public static void makeFakeRecData(JSONObject jsonObject) {
        if (!canGoTestCode()) {
            return;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // The body is a string whose outputs array has seven entries, and every entry has
            // outputType "cards" plus an outputData that is itself JSON-encoded. The first four
            // encode type 3 products carrying price, score, star and image variants; the last
            // three encode type 12 products with segmented content, one of them with an empty
            // nickName. hasNext is false and Ack is Success.
            jsonObject.put("responseJsonBody", "{\"outputs\":[{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线1.18公里\\\",\\\"score\\\":4.7,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790_C_300_300.jpg_.webp\\\",\\\"price\\\":950,\\\"imageUrl\\\":\\\"https://img.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790.jpg\\\",\\\"name\\\":\\\"上海辉盛庭国际公寓\\\",\\\"id\\\":439749,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=439749&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790_C_600_300.jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.18公里\\\",\\\"score\\\":4.7,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1_C_300_300.jpg_.webp\\\",\\\"price\\\":550,\\\"imageUrl\\\":\\\"https://img.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1.jpg\\\",\\\"name\\\":\\\"上海远洋宾馆\\\",\\\"id\\\":393916,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=393916&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1_C_600_300.jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.33公里\\\",\\\"score\\\":4.5,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_300_300.Jpg_.webp\\\",\\\"price\\\":528,\\\"imageUrl\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762.Jpg\\\",\\\"name\\\":\\\"上海城市酒店\\\",\\\"id\\\":375568,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=375568&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_600_300.Jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.33公里\\\",\\\"score\\\":4.5,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_300_300.Jpg_.webp\\\",\\\"price\\\":528,\\\"imageUrl\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762.Jpg\\\",\\\"name\\\":\\\"上海城市酒店\\\",\\\"id\\\":375568,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=375568&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_600_300.Jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小小小小\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小大\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"}],\"outputTitle\":\"有“游泳池” 的附近同类酒店\",\"hasNext\":false,\"ResponseStatus\":{\"Timestamp\":\"/Date(1554362533504+0800)/\",\"Ack\":\"Success\",\"Errors\":[{\"ErrorCode\":\"\",\"ErrorFields\":[]}],\"Extension\":[]}}");
        } catch (JSONException e) {
            // As with the highlight helper, the put arguments are fixed, and any JSONException is
            // printed and otherwise ignored.
            e.printStackTrace();
        }

    }


    /**
     * 就mock站位 等待
     */
    public static void makeFakeWaiting(EvaluateWatingAPI.EvaluateWatingResponse bo) {
        // The method returns void, so the gate only decides whether the caller's response object
        // gets overwritten.
        if (!canGoTestCode()) {
            return;
        }
        if (bo == null) {
            bo = new EvaluateWatingAPI.EvaluateWatingResponse();
        }

        // Overwrites the working flag, status, queue size, wait value and message in place. Any
        // values the object held before are lost.
        bo.isWorking = true;
        // A new Status is attached before its code is set; writing code on a previous null status
        // would throw.
        bo.status = new Status();
        bo.status.code = 0;

        // The values are fixed at 2 waiting and 181 for the wait time, whatever the real queue
        // holds.
        bo.waitingHumanNumber = 2;
        bo.waitingTime = 181;
        // The ${...} tokens are left unexpanded here; this method fills nothing into them.
        bo.message = "测试：您前面有${qct}位排队，预计需要等待${ewt}分钟";
    }

    /**
     * 就mock 快捷入口
     */
    public static ActionMenuAPI.OrderActionResponse makeFakeOrderAction(ActionMenuAPI.OrderActionResponse orderResponse) {
        // When the gate fails, the argument is returned unchanged, so this method can be chained
        // over a real response.
        if (!canGoTestCode()) {
            return orderResponse;
        }
        // The fixed response has isAutoShow 1, a displayTitle, and five orderInfo entries. The
        // first three carry alertInfo with two, one and one buttons whose action is 1 or 0. The
        // fourth has no alert and an https args value, and only the fifth uses clickAction 2.
        String cloudSerial = "{\"isAutoShow\":1,\"displayTitle\":\"浮层顶部显示的标题内容\",\"orderInfo\":[{\"title\":\"双框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":0,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"左发服务\",\"action\":1},{\"title\":\"右无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单发服务\",\"action\":1}]}},{\"title\":\"无框跳\",\"args\":\"https://m.example\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1},{\"title\":\"AI消息\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":2,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1}]}";
        // When the gate passes, the argument is ignored and a new object parsed from the string is
        // returned, so the caller must use the return value. fastjson binds each JSON key to the
        // field of the same name on OrderActionResponse.
        return JSON.parseObject(cloudSerial, ActionMenuAPI.OrderActionResponse.class);
    }

    /**
     * Unlike the other gated helpers, this one returns null when the gate fails, so callers must
     * check for null before reading moduleActions.
     */
    public static AIQuickInputAPI.AIQuickInputResponse makeFAkeQuickInput() {
        if (!canGoTestCode()) {
            return null;
        }
        // Builds the response directly rather than parsing JSON. Six quick actions are added in
        // order, and their titles end in 0 through 5.
        AIQuickInputAPI.AIQuickInputResponse result = new AIQuickInputAPI.AIQuickInputResponse();
        result.moduleActions = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AIQuickInput.QuickAction action = new AIQuickInput.QuickAction();
            action.title = "常用问题" + i;
            // Each action gets its own AIQ instance, so changing one action's relationGuid does
            // not affect the others.
            action.aiInfo = new AIQuickInput.AIQ();
            action.aiInfo.relationGuid = "AI";
            // Every action gets the same type 2 and the same relationGuid "AI"; only the title
            // varies.
            action.type = 2;
            result.moduleActions.add(action);
        }
        return result;
    }

    /**
     * Has no canGoTestCode check, so it returns the same string for every account and environment.
     * It returns raw JSON for the caller to parse, rather than a typed object.
     */
    public static String makeFakeComFAQV2() {
        // The payload reports status code 0 and carries an order with two orderInfoList rows, the
        // second with long title and desc text. Its orderActionList matches the five entries used
        // by makeFakeOrderAction. aiToken is itself a JSON-encoded string, and the faq
        // questionList holds ten non-leaf questions with ids 3711 to 3720. hasHighLightCard is
        // null and outPutMap is an empty array string, so no highlight card is produced from this
        // response.
        return "{\"ResponseStatus\":{\"Timestamp\":\"/Date(1557371224895+0800)/\",\"Ack\":\"Success\",\"Errors\":[],\"Build\":null,\"Version\":null,\"Extension\":[{\"Id\":\"CLOGGING_TRACE_ID\",\"Version\":null,\"ContentType\":null,\"Value\":\"7679635750858228749\"},{\"Id\":\"RootMessageId\",\"Version\":null,\"ContentType\":null,\"Value\":\"921812-0a022627-432603-29259\"}]},\"status\":{\"code\":0,\"msg\":\"\"},\"welcomeMsg\":\"欢迎使用客户端本地测试数据\",\"order\":{\"orderId\":\"123456\",\"status\":\"母状态\",\"price\":\"321\",\"currency\":\"￥\",\"orderInfoList\":[{\"title\":\"子订单title1\",\"subStatus\":\"子状态\",\"desc\":\"子订单desc1\"},{\"title\":\"子订单title2超长超长超长超长超长超长\",\"subStatus\":\"子状态\",\"desc\":\"子订单desc2超长超长超长超长超长超长\"}],\"orderActionList\":[{\"title\":\"双框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":0,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"左发服务\",\"action\":1},{\"title\":\"右无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单发服务\",\"action\":1}]}},{\"title\":\"无框跳\",\"args\":\"https://m.example\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1},{\"title\":\"AI消息\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":2,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1}]},\"aiToken\":\"{\\\"mid\\\":\\\"57627a1c-0da2-4f58-b89e-d8b6cb1ee4ef\\\",\\\"oid\\\":\\\"null\\\",\\\"rt\\\":0,\\\"tag\\\":\\\"ctrip_train_presale_client\\\",\\\"way\\\":\\\"MHFQ\\\"}\",\"thirdPartyToken\":\"\",\"faq\":{\"categoryList\":null,\"questionList\":[{\"questionId\":\"3711\",\"questionStr\":\"预订指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3712\",\"questionStr\":\"抢票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3713\",\"questionStr\":\"儿童票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3714\",\"questionStr\":\"学生票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3715\",\"questionStr\":\"在线选座/配送指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3716\",\"questionStr\":\"退票改签问题\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3717\",\"questionStr\":\"火车票费用问题点这里\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3718\",\"questionStr\":\"乘车指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3719\",\"questionStr\":\"报销凭证\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3720\",\"questionStr\":\"其他\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"}],\"agentButton\":true,\"orderButton\":true},\"hasHighLightCard\":null,\"outPutMap\":\"[]\"}";
    }
}
