/*
 * Captures one still photo with the legacy Camera API and returns its file path as the activity
 * result. The surface callbacks open the camera, configure it and run the preview. The shutter
 * button stores the JPEG bytes and locks the screen orientation. The yes button decodes,
 * downsamples, rotates, compresses and writes the image on a background thread, then scans the
 * file before finishing. The no button discards the shot and resumes the preview. The UI thread,
 * the camera callbacks and the save thread share the camera, pictureData, rotation and flashMode
 * fields, and finishWithResult returns all closing work to the main thread.
 */
package com.ctrip.minotro.aphone.ui.gallery;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.android.common.app.EbkBaseActivity;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.view.dialog.MyProgressDialog;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends EbkBaseActivity {

	private ImageView flashButton;
	private ImageView cameraButton;
	private ImageView yesButton;
	private ImageView noButton;

	private MyProgressDialog progressDialog;

	private boolean flashOn = false;
	/**
	 * Applied whenever parameters are pushed to the camera: in surfaceChanged, after a successful
	 * autofocus, and on a flash toggle.
	 */
	private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Display rotation as a Surface.ROTATION_* constant. It sets the preview angle, the save
	 * rotation and the orientation locked after capture.
	 */
	private int rotation = 0;
	/**
	 * JPEG bytes of the last capture. This is null before any capture, after the surface is
	 * destroyed, and after finishWithResult.
	 */
	private byte[] pictureData;

	private Camera camera;
	private String outputPath;
	/**
	 * Created during construction on the main thread, so posted runnables run there even when
	 * finishWithResult is called from the save thread.
	 */
	private final Handler handler = new Handler();
	private int maxWidth;
	private int maxHeight;
	private long maxSize;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checked before setContentView, so without storage the activity finishes with a cancelled
		// result and never builds its layout.
		if(!isStorageAvailable()) {
			ToastUtils.show(this, getString(R.string.no_available_storage_device));
			finishWithResult(false);
			return;
		}

		setContentView(R.layout.gallery_camera_activity);

		String savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, dm.widthPixels);
		maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, dm.heightPixels);
		// Default byte limit is width times height times 4. For example, a 1080×1920 display gives
		// 8,294,400 bytes.
		maxSize = getIntent().getLongExtra(EXTRA_MAX_SIZE, dm.widthPixels * 4 * dm.heightPixels);

		//noinspection deprecation
		rotation = getWindowManager().getDefaultDisplay().getRotation();


		// An empty path falls back to the DCIM folder on external storage, while a caller's path
		// is created when it does not exist.
		if(TextUtils.isEmpty(savePath)) {
			savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;
		} else {
			if(!new File(savePath).exists()) new File(savePath).mkdirs();
		}
		// The trailing separator makes the file name land inside the directory rather than being
		// appended to its name.
		if(!savePath.endsWith(File.separator)) savePath += File.separator;
		// The file name is fixed once per activity instance, so retaking a shot does not change
		// where it is written.
		outputPath = savePath + System.currentTimeMillis() + ".jpg"; // in activity-created-thread
		progressDialog = new MyProgressDialog(this);

		flashButton = (ImageView) findViewById(R.id.iv_flash);
		yesButton = (ImageView) findViewById(R.id.iv_yes);
		noButton = (ImageView) findViewById(R.id.iv_no);
		cameraButton = (ImageView) findViewById(R.id.iv_camera);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_camera);

		// The extra defaults to true. In that case the flash is automatic and the toggle button is
		// hidden, so the user can switch flash on or off only when the caller passes false.
		if(getIntent().getBooleanExtra(EXTRA_AUTO_FLASH, true)) {
			flashButton.setVisibility(View.GONE);
			flashMode = Camera.Parameters.FLASH_MODE_AUTO;
		}

		flashButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// camera is null before the surface is created and after it is destroyed, so
				// toggles are ignored in those windows.
				if(null == camera) return;
				flashOn = !flashOn;
				flashMode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(flashMode);
				camera.setParameters(parameters);
				flashButton.setImageDrawable(getResources().getDrawable(flashOn ? R.drawable.btn_camera_flash_on : R.drawable.btn_camera_flash_off));
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog.show();
				new Thread() {
					@Override public void run() {
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// The first decode only fills outWidth and outHeight, without
							// allocating pixels.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length, options);
							options.inJustDecodeBounds = false;

							int compressWidth = options.outWidth;
							int compressHeight = options.outHeight;

							int inSampleSize = 0;
							// The ratio uses whichever side is over its limit, and the wider of
							// the two sides when both are. It is then rounded up to a power of
							// two. For example, 4000×3000 with limits 1080×1920 gives
							// 4000/1080≈3.70, log2≈1.89, ceil 2, sample size 4, so the image
							// decodes at 1000×750. When neither side is over, the value stays 0,
							// which BitmapFactory treats as 1.
							if(compressWidth > maxWidth || compressHeight > maxHeight) {
								double ratio;
								if(compressWidth > maxWidth) {
									ratio = compressHeight > maxHeight ? (compressWidth > compressHeight ? ((double) compressWidth / maxWidth) : ((double) compressHeight / maxHeight)) : ((double) compressWidth / maxWidth);
								} else {
									ratio = (double) compressHeight / maxHeight;
								}
								inSampleSize = (int) Math.pow(2, Math.ceil(Math.log(ratio) / Math.log(2)));
							}

							options.inSampleSize = inSampleSize;
							Bitmap sourceBitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length, options);
							float rotate = 0;

							// These angles match the ones given to setDisplayOrientation, so the
							// saved image has the same orientation as the preview. ROTATION_90
							// leaves the image unrotated.
							switch (rotation) {
								case Surface.ROTATION_0:
									rotate = 90;
									break;
								case Surface.ROTATION_180:
									rotate = 270;
									break;
								case Surface.ROTATION_270:
									rotate = 180;
									break;
							}
							Matrix matrix = new Matrix();
							matrix.reset();
							matrix.postRotate(rotate);
							Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

							ByteArrayOutputStream baos = new ByteArrayOutputStream();

							int quality = 100;
							resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

							// Quality drops by 10 from 100 until the output fits in maxSize or
							// quality reaches 0. If even quality 0 is too large, that output is
							// still written.
							while (baos.size() > maxSize && quality > 0) { //循环判断如果压缩后图片是否大于size,大于继续压缩
								baos.reset();//重置baos即让下一次的写入覆盖之前的内容
								quality -= 10;//每次都减少10
								resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//将压缩后的图片保存的baos中
							}

							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(outputPath);
								baos.writeTo(fos);
							} catch (Exception e) {
								e.printStackTrace();
								// A write failure posts a cancelled result through the handler.
								finishWithResult(false);
							} finally {
								try {
									if(fos != null) fos.close();
									baos.flush();
									baos.close();
								} catch (IOException e) {
									e.printStackTrace();
									finishWithResult(false);
								}
							}

							// Both bitmaps are recycled once the bytes are in the stream, which
							// frees pixel memory before the scan.
							if(!resultBitmap.isRecycled()) resultBitmap.recycle();
                            if (!sourceBitmap.isRecycled()) sourceBitmap.recycle();

							// The path goes into the activity's own intent, which finishWithResult
							// passes to setResult.
							getIntent().putExtra(CameraActivity.EXTRA_OUTPUT_FILE, outputPath);
							// Scans the saved file. The result is only delivered once the scan
							// callback runs.
							String scanPath = outputPath;
							MediaScannerConnection.scanFile(CameraActivity.this, new String[]{scanPath}, new String[]{"image/jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
								@Override
								public void onScanCompleted(String path, Uri uri) {
									finishWithResult(true);
								}
							});
						} catch (Exception e) {
                            Logger.d(e);
							finishWithResult(false);
						}
					}
				}.start();
			}
		});

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The preview stops after takePicture, so discarding a shot must restart it and
				// hand orientation back to the sensor.
				camera.startPreview();
				yesButton.setVisibility(View.GONE);
				noButton.setVisibility(View.GONE);
				cameraButton.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null == camera) return;
				try {
					// Only the JPEG callback is supplied, so there is no shutter sound hook and no
					// raw data.
					camera.takePicture(null, null, new Camera.PictureCallback() {
						@Override
						public void onPictureTaken(byte[] data, Camera camera) {
							yesButton.setVisibility(View.VISIBLE);
							noButton.setVisibility(View.VISIBLE);
							cameraButton.setVisibility(View.GONE);
							pictureData = data;

							// Locks the screen as it was at capture. This keeps rotation
							// unchanged until the picture is saved.
							switch (rotation) {
								case Surface.ROTATION_0:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									break;
								case Surface.ROTATION_90:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									break;
								case Surface.ROTATION_180:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
									break;
								case Surface.ROTATION_270:
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
									break;
							}
						}
					});
				} catch (Exception e) {
					Logger.d(e);
				}
			}
		});

		surfaceView.setFocusable(true);
		surfaceView.setFocusableInTouchMode(true);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// Below Honeycomb the preview surface needs the push-buffer type, and from Honeycomb on
		// the type is set automatically.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
				try {
					// Reapplies flash, format, display angle and the largest preview size, then
					// restarts the preview. Any exception is ignored, which leaves the camera with
					// its previous settings.
					if(null == camera) return;
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(flashMode);
					parameters.setPictureFormat(ImageFormat.JPEG);

					switch (rotation) {
						case Surface.ROTATION_0:
							camera.setDisplayOrientation(90);
							break;
						case Surface.ROTATION_90:
							camera.setDisplayOrientation(0);
							break;
						case Surface.ROTATION_180:
							camera.setDisplayOrientation(270);
							break;
						case Surface.ROTATION_270:
							camera.setDisplayOrientation(180);
							break;
					}

					chooseLargestPreviewSize(parameters);

					camera.setParameters(parameters);
					camera.startPreview();
				} catch (Exception e) {
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				try {
					// An already open camera is reused. On failure the camera is released and set
					// to null, so the shutter and flash handlers return early.
					if(null == camera) camera = Camera.open();
					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
					// Autofocus runs once after the preview starts. On success the parameters are
					// pushed again.
					camera.autoFocus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if(success) {
								try {
									Camera.Parameters parameters = camera.getParameters();
									parameters.setFlashMode(flashMode);
									parameters.setPictureFormat(ImageFormat.JPEG);
									chooseLargestPreviewSize(parameters);
									camera.setParameters(parameters);
								} catch (Exception e) {}
							}
						}
					});
				} catch (Exception e) {
					if(camera != null) camera.release();
					camera = null;
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				// Releasing here also drops any unsaved capture. When the surface returns,
				// surfaceCreated opens the camera again.
				if(null == camera) return;
				try {
					camera.stopPreview();
					camera.release();
					pictureData = null;
					camera = null;
				} catch (Exception e) {
					Logger.d(e);
				}
			}
		});
	}

	/**
	 * Picks the supported preview size with the largest pixel area, and the first one wins a tie.
	 * For example, 1920×1080 (2,073,600) beats 1280×720 (921,600). An empty list leaves the size
	 * at 0×0.
	 */
	private void chooseLargestPreviewSize(Camera.Parameters parameters) {
		int w = 0, h = 0;
		for(Camera.Size s : parameters.getSupportedPreviewSizes()) {
			if(s.width * s.height > w * h) {
				w = s.width;
				h = s.height;
			}
		}
		parameters.setPreviewSize(w, h);
	}

	/**
	 * 清空图片数据，并在主线程关闭页面；authorize为true时返回RESULT_OK，否则返回RESULT_CANCELED
	 */
	private void finishWithResult(final boolean authorize) {
		// pictureData is cleared at once on the calling thread, while the dialog, result and
		// finish are posted, because this runs from the save thread and the scan callback.
		pictureData = null;

		handler.post(new Runnable() {
			@Override
			public void run() {
				if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
				setResult(authorize ? RESULT_OK : RESULT_CANCELED, getIntent());
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithResult(false);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//noinspection deprecation
		rotation = getWindowManager().getDefaultDisplay().getRotation();
	}

	private boolean isStorageAvailable() {
		// Storage counts as available when external storage is mounted or when it is not
		// removable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable();
	}

	@SuppressLint("NewApi") private boolean isExternalStorageRemovable() {
		// Before Gingerbread, storage is treated as removable, so only the mounted state decides.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Result extra holding the saved file's path, set only on the successful save path.
	 */
	public static final String EXTRA_OUTPUT_FILE = "EXTRA_OUTPUT_FILE";
	public static final String EXTRA_AUTO_FLASH = "EXTRA_AUTO_FLASH"; // 是否自动闪光，有ImageView则为Gone
	public static final String EXTRA_MAX_WIDTH = "EXTRA_MAX_WIDTH";
	public static final String EXTRA_MAX_HEIGHT = "EXTRA_MAX_HEIGHT";
	public static final String EXTRA_MAX_SIZE = "EXTRA_MAX_SIZE"; // 默认长*宽*4
    public static final String EXTRA_SAVE_PATH = "EXTRA_SAVE_PATH";
}
