package com.example.ebkdebug.base

/**
 * Function: 悬浮球页面基类
 */
abstract class FloatBaseView {

}
