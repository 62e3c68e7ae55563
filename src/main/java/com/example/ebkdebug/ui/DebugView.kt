/*
 * A concrete FloatBaseView subclass that declares no members of its own.
 */
package com.example.ebkdebug.ui

import com.example.ebkdebug.base.FloatBaseView

class DebugView : FloatBaseView() {

}
