/*
 * Buffers recorded audio bytes in a fixed-size array. push appends at the current fill level. pop
 * removes bytes from the front and shifts the rest into a fresh array. After each push or
 * non-empty pop, the listener fires if the fill level is at least the segment threshold. Both
 * operations lock on the class object, so all instances share one lock, and the listener runs
 * while that lock is held.
 */
package com.ctrip.lib.speechrecognizer.utils;

import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述:音频缓存，支持push，需要处理上游自己拆分入参。如需要单独设置缓存大小，需要手动设置分片阈值
 */
public class AudioRecordCache {
    //缓存
    private byte[] buffer;
    //缓存总的最大边界
    private int bufferSize = 1024 * 20;
    //单个切片的阈值
    private int notifyThreshold = 4096;
    //回调，目前没有返回，只是做了一个提醒
    private OnCacheSgementFullListener fullListener;

    /**
     * Number of valid bytes at the front of buffer. push and pop update it under the class lock,
     * while getSize reads it without taking the lock.
     */
    private AtomicInteger size;

    public AudioRecordCache() {
        buffer = new byte[bufferSize];
        // The threshold is copied from CommonUtils once here, so setCacheSegmentSize only affects
        // caches built after it is called.
        this.notifyThreshold = CommonUtils.getCacheSegmentSize();
        size = new AtomicInteger(0);
    }

    public AudioRecordCache(int bufferSize) {
        this.bufferSize = bufferSize;
        buffer = new byte[bufferSize];
        this.notifyThreshold = CommonUtils.getCacheSegmentSize();
        size = new AtomicInteger(0);
    }

    /**
     * 描述：设置缓存满了之后的回调
     *
     * @param listener
     * @return void
     */
    public void setFullListener(OnCacheSgementFullListener listener) {
        this.fullListener = listener;
    }

    /**
     * 描述：添加多媒体数据
     *
     * @param data 录音切片数据
     * @return void
     */
    public void push(byte[] data) {
        synchronized (AudioRecordCache.class) {
            LogUtils.debug("enter push method, data size = " + data.length);
            // The caller must split input so that the fill level plus data.length stays within
            // bufferSize; otherwise System.arraycopy throws IndexOutOfBoundsException and nothing
            // is stored.
            System.arraycopy(data, 0, buffer, size.get(), data.length);
            size.set(size.get() + data.length);
            checkAndNotify();
        }
    }

    /**
     * 描述：提取数据，清除已经提取的数据
     *
     * @param size 提取数据个数
     * @return byte[]
     */
    public byte[] pop(int size) {
        synchronized (AudioRecordCache.class) {
            LogUtils.debug("enter pop method, data size = " + size);
            int now = this.size.get();
            // With 5000 bytes stored and size 4096, this branch returns the first 4096 bytes and
            // moves the remaining 904 to the start of a new buffer. With 3000 stored, the next
            // branch returns all 3000 and empties the cache. With none stored, null is returned.
            if (now >= size) {
                byte[] tempArray = new byte[size];
                System.arraycopy(buffer, 0, tempArray, 0, size);
                int remainSize = now - size;
                byte[] newBuffer = new byte[bufferSize];
                System.arraycopy(buffer, size, newBuffer, 0, remainSize);
                this.size.set(remainSize);
                buffer = null;
                buffer = newBuffer;
                // The listener can fire after a pop too, when the leftover bytes still reach the
                // threshold.
                checkAndNotify();
                return tempArray;
            } else if (now > 0) {
                int length = now;
                byte[] tempArray = new byte[length];
                System.arraycopy(buffer, 0, tempArray, 0, length);
                this.size.set(0);
                buffer = null;
                buffer = new byte[bufferSize];
                checkAndNotify();
                return tempArray;
            } else {
                return null;
            }
        }

    }

    /**
     * 描述：检查是否已满
     *
     * @return void
     */
    private void checkAndNotify() {
        LogUtils.debug("checkAndNotify = " + size.get());
        if (fullListener != null && size.get() >= notifyThreshold) {
            fullListener.onSegmentFull();
            LogUtils.debug("checkAndNotify over onFull = " + size.get());
        }
    }


    public int getSize() {
        return this.size.get();
    }
}
