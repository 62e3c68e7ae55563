/*
 * Redeclares clone on the interface so it is public, letting callers copy any implementor.
 */
package com.ctrip.minotro.common.model;

import java.io.Serializable;

/**
 * 接口数据对象：可序列化、可复制
 */
public interface IEBKData extends Serializable, Cloneable {

    Object clone() throws CloneNotSupportedException;
}
