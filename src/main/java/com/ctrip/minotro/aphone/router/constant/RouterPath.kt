/*
 * Holds four compile-time route strings, each made of two slash-separated segments, with no logic.
 */
package com.ctrip.minotro.aphone.router.constant

object RouterPath {

    const val debugEnvPath: String = "/debug/env"

    const val loginPath: String = "/login/login"

    const val homepageCommentPath: String = "/homepage/comment"

    const val crnStorageKeysManagerPath: String = "/debug/crnStorageKeysManager"

}
