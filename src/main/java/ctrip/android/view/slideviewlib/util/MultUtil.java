/*
 * Maps a locale tag to a localized network-error message for display.
 */
package ctrip.android.view.slideviewlib.util;

public class MultUtil {

    public static String getNetworkErrorMsgByLanguage(String language) {
        String msg;
        // 处理网络异常
        switch (language) {
            case "zh-CN":
                msg = "网络异常，请检查后重新尝试!";
                break;
            case "zh-HK":
                msg = "抱歉，網絡連線有問題，請重試。";
                break;
            case "ko-KR":
                msg = "인터넷 연결에 문제가 발생했습니다. 다시 시도하세요";
                break;
            case "ja-JP":
                msg = "申し訳ありません、インターネット接続に問題があります。再度お試しください。";
                break;
            case "fr-FR":
                msg = "Oups ! Il y a un problème avec votre connexion internet. Veuillez réessayer.";
                break;
            case "vi-VN":
                msg = "Rất tiếc! Rất tiếc, kết nối Internet có vấn đề. Vui lòng thử lại.";
                break;
            case "it-IT":
                msg = "Ops! Si è verificato un problema con la tua connessione internet. Riprova .";
                break;
            case "th-TH":
                msg = "ขออภัย! อินเทอร์เน็ตของคุณมีปัญหา โปรดลองอีกครั้ง";
                break;
            case "ru-RU":
                msg = "Проблема с подключением к интернету. Проверьте настройки сети и повторите попытку.";
                break;
            case "id-ID":
                msg = "Ups! Ada masalah dengan koneksi internet Anda. Silakan coba lagi.";
                break;
            case "ms-MY":
                msg = "Oop! Terdapat masalah dengan sambungan internet anda. Sila cuba lagi.";
                break;
            case "de-DE":
                msg = "Ups! Es gibt ein Problem mit Ihrer Internetverbindung. Bitte versuchen Sie es erneut.";
                break;
            case "tl-PH":
                msg = "Hala! May problema sa iyong koneksyon sa internet. Pakisubukang muli.";
                break;
            case "es-ES":
                msg = "¡Vaya! Parece que hay un problema con tu conexión a internet. Por favor, inténtalo otra vez.";
                break;
            case "en-US":
                msg = "Whoops! There is a problem with your internet connection. Please try again.";
                break;
            // The Australian text differs from the US one only in its first word.
            case "en-AU":
                msg = "Oops! There is a problem with your internet connection. Please try again.";
                break;
            // Any unlisted tag gets the same English text as en-US, so the method always returns a
            // non-null message.
            default:
                msg = "Whoops! There is a problem with your internet connection. Please try again.";
                break;
        }
        return msg;
    }
}
