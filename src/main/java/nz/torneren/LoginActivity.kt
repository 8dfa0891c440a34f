/*
 * Login screen that sets its layout and lets AccountHelper handle Up navigation first, falling
 * back to the default handling when that returns false.
 */
package nz.torneren

import android.os.Bundle
import app.integration.ServiceHub
import helpers.AccountHelper

class LoginActivity : ServiceHub(7) {

    override fun onSupportNavigateUp(): Boolean {
        return AccountHelper.from(this).navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131558432)
    }
}
