/*
 * Runs one background job per execute() call and delivers its result on the Android main thread.
 * execute() calls onPreExecute on the caller's thread, then hands a LoaderThread to a fresh
 * single-thread executor. That runnable calls doInBackground and posts the result through RxJava's
 * main-thread scheduler. There, onPostExecute runs only if cancel() was not called and the run
 * still belongs to the latest execute(). publishProgress posts onProgressUpdate to the main thread
 * the same way.
 */
package com.android.app.os;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CustomAsyncLoader<Param, Progress, Result> {

    /**
     * The executor uses this as a plain Runnable. Its instance also serves as the identity checked
     * when the result is delivered.
     */
    private class LoaderThread extends Thread {

        private Result result;

        private Param[] params;

        public LoaderThread(Param... params) {

            this.params = params;
        }

        @Override
        public void run() {

            result = doInBackground(params);
            onPostExecuteHandler(this);
        }
    }

    private boolean isRunning;

    private boolean isCancel;

    private ExecutorService executorService;

    private LoaderThread loaderThread;

    public boolean isRunning() {

        return isRunning;
    }

    protected abstract boolean onPreExecute();

    protected abstract Result doInBackground(Param... params);

    protected void onProgressUpdate(Progress... progress) {

    }

    protected abstract boolean onPostExecute(Result result);

    public void cancel() {

        isCancel = true;

        if (!isRunning && executorService != null && !executorService.isShutdown()) {

            isRunning = false;

            executorService.shutdownNow();

            onPostExecuteHandler(loaderThread);

        } else {

            isRunning = false;
        }
    }

    public void execute(Param... params) {

        // A false return aborts before any state changes, so isRunning and the previous loader
        // stay as they were.
        if (!onPreExecute()) {

            return;
        }

        isCancel = false;

        isRunning = true;

        executorService = Executors.newSingleThreadExecutor();

        loaderThread = new LoaderThread(params);

        executorService.execute(loaderThread);
        // shutdown() lets the one submitted task finish and then releases the executor's thread. A
        // new executor is created for each execute().
        executorService.shutdown();
    }

    protected final void publishProgress(Progress... progress) {

        onProgressUpdateHandler(progress);
    }

    private final int WHAT_UPDATE_PROGRESS = 0;

    private final int WHAT_POST_EXECUTE = 1;

    private void onPostExecuteHandler(final LoaderThread thread) {

        // The emitted integer is ignored; observeOn is used only to move the callback onto the
        // main thread.
        Observable.just(WHAT_POST_EXECUTE)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(integer -> {

                      // Once cancel has been called since the last execute, no result reaches
                      // onPostExecute and isRunning is left as cancel set it.
                      if (isCancel)
                      {
                          return;
                      }

                      // A later execute() replaces loaderThread, so a result from an earlier run
                      // is dropped here.
                      if (thread != loaderThread)
                      {
                          Logger.d("thread!=loadThread");
                          return;
                      }

                      isRunning = false;

                      onPostExecute(thread.result);
                  });
    }

    private void onProgressUpdateHandler(final Progress... progress) {

        Observable.just(WHAT_UPDATE_PROGRESS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(integer -> onProgressUpdate(progress));
    }
}
