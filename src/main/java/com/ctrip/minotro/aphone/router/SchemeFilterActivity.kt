/*
 * Entry activity for incoming links: it passes its intent data as text to
 * SchemeFilter.handleScheme, which may finish it.
 */
package com.ctrip.minotro.aphone.router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SchemeFilterActivity: AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        val intent = getIntent()
        val uri = intent.data

        SchemeFilter.handleScheme(this, uri.toString())
    }
}
