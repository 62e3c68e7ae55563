/*
 * Holds the static emotion data and file helpers for the emoji panel. It has a list of classic
 * emoji items and a list of GIF items of type "youyou". Path builders put every file under
 * emotionPath/<type>/, matching EmotionDownloader's download targets. Zip helpers check for,
 * unpack and delete an emotion pack. Unpacking and deleting run on a worker thread, and the unzip
 * result comes back on the UI thread. backspace deletes from an EditText the way the soft
 * keyboard's delete key does.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class EmoUtils {

    /**
     * Root folder for all emotion files; every path below is emotionPath + type + separator + file
     * name.
     */
    public static final String emotionPath = FileUtil.IM_FOLDER + "Emotion" + File.separator;

    /**
     * A fixed-size list from Arrays.asList, so add and remove throw while set works. It holds 52
     * entries, three of them built with -1.
     */
    public static List<ClassicEmojiItemInfo> classicEmotion = Arrays.asList(
            new ClassicEmojiItemInfo(0x1F601),
            new ClassicEmojiItemInfo(0x1F602),
            new ClassicEmojiItemInfo(0x1F603),
            new ClassicEmojiItemInfo(0x1F604),
            new ClassicEmojiItemInfo(0x1F605),
            new ClassicEmojiItemInfo(0x1F606),
            new ClassicEmojiItemInfo(0x1F609),
            new ClassicEmojiItemInfo(0x1F60A),
            new ClassicEmojiItemInfo(0x1F60B),
            new ClassicEmojiItemInfo(0x1F60D),
            new ClassicEmojiItemInfo(0x1F618),
            new ClassicEmojiItemInfo(0x1F61A),
            new ClassicEmojiItemInfo(0x1F60F),
            new ClassicEmojiItemInfo(0x1F623),
            new ClassicEmojiItemInfo(0x1F625),
            new ClassicEmojiItemInfo(0x1F62A),
            new ClassicEmojiItemInfo(0x1F62B),
            new ClassicEmojiItemInfo(0x1F60C),
            new ClassicEmojiItemInfo(0x1F61C),
            new ClassicEmojiItemInfo(0x1F61D),
            new ClassicEmojiItemInfo(-1),
            new ClassicEmojiItemInfo(0x1F612),
            new ClassicEmojiItemInfo(0x1F613),
            new ClassicEmojiItemInfo(0x1F614),
            new ClassicEmojiItemInfo(0x1F632),
            new ClassicEmojiItemInfo(0x1F616),
            new ClassicEmojiItemInfo(0x1F61E),
            new ClassicEmojiItemInfo(0x1F624),
            new ClassicEmojiItemInfo(0x1F622),
            new ClassicEmojiItemInfo(0x1F62D),
            new ClassicEmojiItemInfo(0x1F628),
            new ClassicEmojiItemInfo(0x1F629),
            new ClassicEmojiItemInfo(0x1F630),
            new ClassicEmojiItemInfo(0x1F631),
            new ClassicEmojiItemInfo(0x1F633),
            new ClassicEmojiItemInfo(0x1F635),
            new ClassicEmojiItemInfo(0x1F621),
            new ClassicEmojiItemInfo(0x1F620),
            new ClassicEmojiItemInfo(0x1F637),
            new ClassicEmojiItemInfo(0x1F44C),
            new ClassicEmojiItemInfo(0x1F44D),
            new ClassicEmojiItemInfo(-1),
            new ClassicEmojiItemInfo(0x1F64F),
            new ClassicEmojiItemInfo(0x1F4AA),
            new ClassicEmojiItemInfo(0x1F47F),
            new ClassicEmojiItemInfo(0x1F47B),
            new ClassicEmojiItemInfo(0x1F49D),
            new ClassicEmojiItemInfo(0x1F381),
            new ClassicEmojiItemInfo(0x1F382),
            new ClassicEmojiItemInfo(0x1F388),
            new ClassicEmojiItemInfo(0x1F4B0),
            new ClassicEmojiItemInfo(-1));

    /**
     * Twenty GIF entries grouped in rows of six, six, six and two, each with "youyou" as its third
     * constructor argument.
     */
    public static List<GifEmotionItemInfo> youyouEmotion = Arrays.asList(
            new GifEmotionItemInfo("im_emoji_youyou_thanks", "谢谢", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_ok", "好的", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_smile", "微笑", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_dianzan", "点赞", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_bye", "再见", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_moe", "卖萌", "youyou"),

            new GifEmotionItemInfo("im_emoji_youyou_hi", "你好", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_holdon", "请稍等", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_shock", "啊？", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_please", "拜托", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_heihei", "嘿嘿", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_jiong", "囧", "youyou"),

            new GifEmotionItemInfo("im_emoji_youyou_hahaha", "哈哈哈", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_pu", "偷笑", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_weiqu", "委屈", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_cahan", "汗", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_chu", "么么哒", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_hug", "抱抱", "youyou"),

            new GifEmotionItemInfo("im_emoji_youyou_wua", "大哭", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_sign", "无奈", "youyou"));

    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        // Sends one ACTION_DOWN event for KEYCODE_DEL. The field then deletes as if the soft
        // keyboard's delete key had been pressed. Both times are 0, and no up event follows.
        KeyEvent deleteKeyAction = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(deleteKeyAction);
    }


    /**
     * For example, getEmotionFolder("youyou") is emotionPath + "youyou" + separator; the three
     * builders below append a file name to this folder.
     */
    public static String getEmotionFolder(String type) {
        return emotionPath + type + File.separator;
    }

    /**
     * getEmotionPath("im_emoji_youyou_ok", "youyou") gives emotionPath + "youyou" + separator +
     * "im_emoji_youyou_ok.gif". EmotionTypePolicy builds the same name for a GIF download, so a
     * downloaded file lands where this path looks.
     */
    public static String getEmotionPath(String gifName, String subFolder) {
        return getEmotionFolder(subFolder) + gifName + ".gif";
    }

    /**
     * Same folder as the GIF, with "_cover.png" in place of ".gif". EmotionTypePolicy uses this
     * suffix for PNG downloads.
     */
    public static String getEmotionCoverPath(String coverName, String subFolder) {
        return getEmotionFolder(subFolder) + coverName + "_cover.png";
    }

    /**
     * The type is both folder and file name, as in youyou/youyou.zip.
     * EmotionDownloader.downloadZip passes one name for both, so it writes to exactly this path.
     */
    public static String getEmotionZipPath(String type) {
        return getEmotionFolder(type) + type + ".zip";
    }

    /**
     * 判断zip包的文件是否不存在
     */
    public static boolean needLoadAll(String type) {
        // Only the zip's existence is checked, not its contents. Once deleteZipEmotion removes it,
        // this returns true again.
        File file = new File(getEmotionZipPath(type));
        return !file.exists();
    }

    // 解压ZIP包
    public static void unZipEmotion(final String type, final IMResultCallBack callBack) {
        // Unzipping runs on a worker thread. The result is posted to the UI thread, so the
        // callback may touch views.
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                // Starts as SUCCESS and becomes EXCEPTION only when unZipFile throws an
                // IOException.
                IMResultCallBack.ErrorCode errorCode = IMResultCallBack.ErrorCode.SUCCESS;
                try {
                    File zipFile = new File(getEmotionZipPath(type));
                    File rootFile = new File(getEmotionFolder(type));
                    FileUtil.unZipFile(zipFile, rootFile);
                } catch (IOException e) {
                    errorCode = IMResultCallBack.ErrorCode.EXCEPTION;
                    e.printStackTrace();
                }

                // Copied to a final local because the inner Runnable can only capture effectively
                // final variables.
                final IMResultCallBack.ErrorCode result = errorCode;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed, and the unzip still runs. Both data
                        // arguments passed to onResult are null.
                        if (callBack != null) {
                            callBack.onResult(result, null, null);
                        }
                    }
                });
            }
        });
    }

    // 删除zip包
    public static void deleteZipEmotion(final String type) {
        // Deletion runs off the UI thread and reports nothing back, so callers cannot tell when
        // the zip is gone.
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFileFromSdcard(getEmotionZipPath(type));
            }
        });
    }

}
