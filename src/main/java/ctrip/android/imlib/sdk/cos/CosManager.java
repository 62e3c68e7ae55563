/*
 * Builds upload batches for image, voice and office files and hands them to CtripFileUploader, and
 * passes downloads on to IMAudioDownloader. One shared instance is reached through instance().
 * Each upload call makes a fresh uploader and fills one option per file path. It then switches off
 * concurrent upload and sets the endpoint from IMUrlConfig before starting the batch. Results
 * reach the caller only through the callback it passes in.
 */
package ctrip.android.imlib.sdk.cos;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class CosManager extends IMManager {

    /**
     * Created eagerly when the class loads, so instance() returns this same object on every call.
     */
    private static CosManager inst = new CosManager();
    private static final String CHANNEL_IM = "im";
    private static final String CHANNEL_MEDIA = "imedia";
    /**
     * Every voice upload is tagged as AMR audio, while office uploads work out a media type for
     * each file.
     */
    private static final MediaType MULTIPART_DATA_AUDIO = MediaType.parse("audio/amr");

    private IMLogger logger = IMLogger.getLogger(CosManager.class);

    public static CosManager instance() {
        return inst;
    }

    public void uploadImageFileList(List<String> returnList, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader ctripFileUploader = new CtripFileUploader();

        ArrayList<CtripFileUploader.ImageUploadOption> fileList = new ArrayList<>();
        // An empty path list still builds an uploader and starts a batch with no options.
        for (String filePath : returnList) {
            CtripFileUploader.ImageUploadOption imageUploadOption = new CtripFileUploader.ImageUploadOption();
            imageUploadOption.channel = CHANNEL_IM;
            // Each image gets a maxSize of 200 * 1024 = 204800, passed to the uploader unchanged.
            imageUploadOption.maxSize = 200 * 1024;
            imageUploadOption.isPublic = true;
            imageUploadOption.needExif = false;
            imageUploadOption.filePath = filePath;
            fileList.add(imageUploadOption);
        }

        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        // Concurrent upload is switched off for this batch; the voice and office methods do the
        // same.
        extraConfig.isConcurrent = false;

        ctripFileUploader.setUrl(IMUrlConfig.getNewImageUploadUrl());
        ctripFileUploader.uploadImageFileList(fileList, extraConfig, callBack);
    }

    public void uploadVoiceFileList(List<String> voiceFileList, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader ctripFileUploader = new CtripFileUploader();

        ArrayList<CtripFileUploader.FileUploadOption> fileList = new ArrayList<>();
        for (String filePath : voiceFileList) {
            CtripFileUploader.FileUploadOption uploadOption = new CtripFileUploader.FileUploadOption();
            uploadOption.channel = CHANNEL_MEDIA;
            uploadOption.isPublic = true;
            uploadOption.filePath = filePath;
            uploadOption.mediaType = MULTIPART_DATA_AUDIO;
            fileList.add(uploadOption);
        }

        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;

        ctripFileUploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        ctripFileUploader.uploadAudioFileList(fileList, extraConfig, callBack);
    }
    
    public CtripFileUploader uploadOfficeFileList(List<String> filelist, CtripFileUploader.UploadFileListCallBack callBack) {
    	
        CtripFileUploader ctripFileUploader = new CtripFileUploader();
       
        ArrayList<CtripFileUploader.FileUploadOption> fileList = new ArrayList<>();
        for (String filePath : filelist) {
        	CtripFileUploader.FileUploadOption uploadOption = new CtripFileUploader.FileUploadOption();
 
            uploadOption.channel = CHANNEL_IM;
            uploadOption.isPublic = true;
            uploadOption.filePath = filePath;
            // The media type is derived from the file type that FileUtil reads from the path.
            // OkHttp's MediaType.parse returns null for a malformed string, and then the option's
            // mediaType is null.
            String mediaType = FileUtil.generateFileMediaType(FileUtil.getFileType(filePath));
            uploadOption.mediaType = MediaType.parse(mediaType);
            fileList.add(uploadOption);
        }

        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;

        // Office files are sent to the endpoint from getVoiceUploadUrl, the same one used for
        // voice uploads.
        ctripFileUploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        ctripFileUploader.uploadCommonFileList(fileList, extraConfig, callBack);
        // Unlike the image and voice methods, this returns the uploader that started the batch,
        // giving the caller a handle on it.
        return ctripFileUploader;
    }

    public void downloadFile(String fileUrl, final IMResultCallBack<IMAudioDownloader.DownResultInfo> back){
        // Download work and delivery of the result are left entirely to IMAudioDownloader.
        IMAudioDownloader.downloadAudioFile(fileUrl,back);
    }

    /**
     * Both IMManager lifecycle hooks are empty because this manager holds no per-session state to
     * set up or clear.
     */
    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }
}
