/*
 * Shows an about screen with HTML-styled credits and tappable text views that either open a
 * chooser to send an email or open a web page through Anko's browse. All wiring happens once in
 * onCreate, after setContentView, because each lookup needs the inflated layout.
 */
package com.QuaraRio.dejaloYa.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.QuaraRio.dejaloYa.R
import org.jetbrains.anko.browse

class AboutUsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_about)

        // Html.fromHtml turns markup in the string resource into styled text; the !! throws if the
        // layout lacks this view.
        findViewById<TextView>(R.id.about_credits)!!.text = Html.fromHtml(getString(R.string.about_credits))

        findViewById<TextView>(R.id.about_mail)!!.setOnClickListener {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "plain/text"
            val email = "android@exampleapp.example"
            // EXTRA_EMAIL takes a string array, so the single address is wrapped in one.
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            // The chooser makes the system show a picker titled from the resource instead of going
            // straight to a default app.
            startActivity(Intent.createChooser(i, getString(R.string.preferences_send_email)))
        }

        findViewById<TextView>(R.id.about_facebook)!!.setOnClickListener {
            browse("http://facebook.com/exampleapp")
        }

        findViewById<TextView>(R.id.about_web)!!.setOnClickListener {
            browse("http://exampleapp.example")
        }

        findViewById<TextView>(R.id.about_twitter)!!.setOnClickListener {
            browse("http://twitter.com/exampleapp")
        }

        findViewById<TextView>(R.id.about_instagram)!!.setOnClickListener {
            browse("https://instagram.com/exampleapp")
        }
   }
}
