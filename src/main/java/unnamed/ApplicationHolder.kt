package unnamed

import android.app.Application

/** The running Application, set by QuitNowApplication.onCreate. */
object ApplicationHolder {
    lateinit var application: Application
}
