/*
 * Base ListView adapter that owns a list of items and offers add, insert, remove, clear and
 * replace operations, each with an overload that can notify observers afterwards. setData either
 * adopts the caller's list as-is, when the runtime class carries an EbkAtomicData annotation whose
 * value is true, or copies its elements into the adapter's own list through clear and addAll.
 * getCount and getItem read through getDataList, so a null list behaves as empty. Notifications
 * are run through an RxJava Observable subscribed on the Android main thread scheduler, and errors
 * are only logged.
 */
package com.android.common.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import androidx.annotation.StringRes;

import com.android.common.app.annotation.EbkAtomicData;
import com.android.common.utils.StringUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 一般通用Adapter
 */
public abstract class EbkAbsBaseAdapter<Bean> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater layoutInflater;

    /**
     * This starts as an empty list owned by the adapter. In atomic mode it can be replaced by the
     * caller's list or by null.
     */
    protected List<Bean> dataList = new ArrayList<>();

    public EbkAbsBaseAdapter(Context context){
        this(context, null);
    }

    public EbkAbsBaseAdapter(Context context, List<Bean> dataList){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        // A null or empty list leaves the default empty list in place. Otherwise setData runs
        // here, before any subclass constructor body.
        if (dataList != null && !dataList.isEmpty()) {
            setData(dataList);
        }
    }

    public Context getContext() {
        return this.context;
    }

    public List<Bean> getDataList() {
        if (this.dataList == null) {
            // The fresh list returned here is not stored, so changes made to it never reach the
            // adapter.
            return new ArrayList<>();
        }
        return this.dataList;
    }

    public void setData(final List<Bean> dataList) {
        setData(dataList, false);
    }

    public void setData(final List<Bean> dataList, boolean notify) {
        //使用EbkAtomicData时直接引用传入的列表
        if(isUseAtomicData()){
            // The adapter now shares the caller's list: later edits on either side are visible to
            // the other. A null argument is stored as null, and the next add creates a new list.
            this.dataList = dataList;
            if(notify){
                notifyDataSetChanged();
            }
        } else {
            // In copy mode a null or empty argument simply leaves the adapter's list empty.
            reAddData(dataList, notify);
        }
    }

    protected boolean isUseAtomicData(){
        try{
            // The annotation is looked up on the runtime class. Any exception is logged and the
            // method falls back to copy mode.
            if(getClass().isAnnotationPresent(EbkAtomicData.class)){
                return getClass().getAnnotation(EbkAtomicData.class).value();
            }
        } catch (Exception e){
            Logger.d(e);
        }
        return false;
    }

    public void reAddData(List<Bean> dataList){
        reAddData(dataList, false);
    }

    public void reAddData(List<Bean> dataList, boolean toNotify){
        // The clear here never notifies, so a replace produces at most one notification, and only
        // when toNotify is set.
        clear();
        addAll(dataList);
        if(toNotify){
            notifyDataSetChanged();
        }
    }

    public void add(Bean object){
        add(object, false);
    }

    public void add(Bean object, boolean toNotify){
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.add(object);
        if(toNotify){
            notifyDataSetChanged();
        }
    }

    public void add(int location, Bean object){
        add(location, object, false);
    }

    public void add(int location, Bean object, boolean toNotify){
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        // The index must lie between 0 and the current size inclusive. Otherwise the list's add
        // throws IndexOutOfBoundsException.
        this.dataList.add(location, object);
        if(toNotify){
            notifyDataSetChanged();
        }
    }

    public void addAll(List<Bean> collection){
        addAll(collection, false);
    }

    public void addAll(List<Bean> collection, boolean toNotify){
        // A null or empty collection returns early, so no notification is sent even when toNotify
        // is true.
        if (collection == null || collection.isEmpty()) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(collection);
        if(toNotify){
            notifyDataSetChanged();
        }
    }

    public boolean remove(Bean object){
        return remove(object, false);
    }

    public boolean remove(Bean object, boolean toNotify){
        if (this.dataList == null || this.dataList.isEmpty()) {
            return false;
        }
        // This removes only the first element equal to the object. Observers are notified only if
        // something was actually removed.
        boolean ret = this.dataList.remove(object);
        if(ret){
            if(toNotify){
                notifyDataSetChanged();
            }
        }
        return ret;
    }

    public boolean removeAll(Collection<Bean> collection){
        return removeAll(collection, false);
    }

    public boolean removeAll(Collection<Bean> collection, boolean toNotify){
        if (this.dataList == null || this.dataList.isEmpty()) {
            return false;
        }
        // This removes every element equal to any member of the collection. ret is true when at
        // least one element was removed.
        boolean ret = this.dataList.removeAll(collection);
        if(ret){
            if(toNotify){
                notifyDataSetChanged();
            }
        }
        return ret;
    }

    public void clear(){
        clear(false);
    }

    public void clear(boolean toNotify) {
        // Clearing an already empty or null list sends no notification.
        if (this.dataList == null || this.dataList.isEmpty()) {
            return;
        }
        this.dataList.clear();
        if(toNotify){
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return getCount() <= 0;
    }

    @Override
    public int getCount() {
        return getDataList().size();
    }

    @Override
    public Bean getItem(int position) {
        Bean item = null;
        try{
            // An out-of-range position yields null instead of throwing. For example, position 5
            // with 3 items returns null.
            if(position >= 0 && position < getDataList().size()){
                item = getDataList().get(position);
            }
        } catch (Exception e){
            Logger.d(e);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The superclass notification runs as a task on the main thread scheduler, so it may
        // happen after this method has returned.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(i->{
            super.notifyDataSetChanged();
        }, e->{
            Logger.d(e);
        });
    }

    @Override
    public void notifyDataSetInvalidated() {
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(i->{
            super.notifyDataSetInvalidated();
        }, e->{
            Logger.d(e);
        });
    }

    /**
     * Returns an empty string when there is no context or when the resource lookup or formatting
     * throws.
     */
    public String getString(@StringRes  int resId, Object... formatArgs) {
        String result = "";
        if (context == null) {
            return result;
        }
        try {
            result = context.getString(resId, formatArgs);
            result = StringUtils.changeNull(result);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
