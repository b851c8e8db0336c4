/*
 * Process-wide singleton, created eagerly with its companion, that hands out one shared
 * AgreementRouter. Each router call starts an ACTION_VIEW intent for a URL string resource and
 * leaves the choice of app to the system.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.midaza.shortvideo.greathit.R

class RouterHub private constructor() {

    private val agreementRouter = AgreementRouter()

    fun getAgreementRouter() = agreementRouter

    /**
     * Opens the agreement pages, whose addresses are the app's string resources, in the browser.
     */
    class AgreementRouter {

        fun openUserAgreement(activity: Activity) = open(activity, R.string.user_agreement_url)

        fun openPrivacyPolicy(activity: Activity) = open(activity, R.string.privacy_policy_url)

        private fun open(activity: Activity, urlId: Int) {
            // startActivity throws ActivityNotFoundException when no app handles the intent.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlId))))
        }
    }

    companion object {
        private val instance = RouterHub()

        fun getInstance() = instance
    }
}
