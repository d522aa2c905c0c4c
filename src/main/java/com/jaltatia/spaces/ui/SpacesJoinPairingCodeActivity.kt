/*
 * Lets the user join a space's room by typing a pairing code or scanning a QR code, then shows the
 * result in a toast and closes. onCreate reads the space id and auxiliary-session flag from the
 * intent. It also makes every text edit re-check whether the menu's Join item is enabled. Both the
 * Join item and a non-empty scan lead into joinSpacesRoom. That method fetches the space off the
 * main thread, waits for the API callback, and passes a boolean to handleJoinSpacesRoomResult,
 * which shows the toast and finishes.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

import dagger.android.support.DaggerAppCompatActivity

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SpacesJoinPairingCodeActivity : DaggerAppCompatActivity() {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var api: LoganAPI

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    private lateinit var spaceId : String
    private var isAuxiliary = false
    /**
     * Looked up again on every access, so it depends on isAuxiliary having been read from the
     * intent first.
     */
    private val loginSession get() = currentUserManager.getLoginSession(isAuxiliary)
    /**
     * Lazy so that findViewById runs only after setContentView in onCreate; touching these views
     * earlier finds no view.
     */
    private val buttonScan: View by lazy<View> { findViewById(R.id.button_scan) }
    private val editPairingCode: EditText by lazy<EditText> { findViewById(R.id.edit_pairing_code) }


    /**
     * Null when the field text is null; whitespace-only input trims to "", for example "  AB12 "
     * becomes "AB12".
     */
    private val trimmedPairingCode get() = editPairingCode.text?.toString()?.trim()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spaces_room_join_alpha_numeric)

        // The !! makes a launch without the SPACE_ID extra throw here, so every caller must supply
        // it.
        spaceId = intent.getStringExtra("SPACE_ID")!!
        isAuxiliary = intent.getBooleanExtra("AUXILIARY_SESSION", false)

        supportActionBar?.let {
            it.show()
            it.setDisplayHomeAsUpEnabled(true)
        }

        editPairingCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                applyButtonJoinState()
            }
        })

        // Scanning is disabled while a conference is active, but a typed code can still be
        // submitted from the menu.
        buttonScan.isEnabled = !conferenceManager.hasConference
        buttonScan.setOnClickListener { scanQrCode() }
    }

    override fun onNavigateUp(): Boolean {
        return onSupportNavigateUp()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun applyButtonJoinState() {
        // Invalidating makes the framework call onPrepareOptionsMenu again, which recomputes
        // whether Join is enabled.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_join_spaces_room, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Join stays disabled for empty or whitespace-only text.
        menu.findItem(R.id.item_join).isEnabled = !trimmedPairingCode.isNullOrEmpty()

        return super.onPrepareOptionsMenu(menu)
    }

    private fun scanQrCode() {
        val options = GmsBarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        val scanner = GmsBarcodeScanning.getClient(this, options)
        scanner.startScan()
            .addOnSuccessListener { barcode ->
                val rawValue = barcode.rawValue

                // A null or empty scan result is ignored, and the activity stays open with no
                // message.
                if (!rawValue.isNullOrEmpty()) {
                    joinSpacesRoom(rawValue)
                }
            }
            .addOnFailureListener { e ->
                log.warn("Failure in scanning barcode: {}", getExceptionSummary(e))
                showToast(R.string.operation_failed, Toast.LENGTH_SHORT)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.item_join -> {
            // orEmpty only satisfies the nullable type, because Join is enabled only when the
            // trimmed code is non-empty.
            joinSpacesRoom(trimmedPairingCode.orEmpty())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun joinSpacesRoom(pairingCode: String) {
        // Without a login session the user is signed out and the screen closes, and no join is
        // attempted.
        if (loginSession == null) {
            currentUserManager.signOut()
            finish()
            return
        }

        // Runs on the Default dispatcher within lifecycleScope, so the coroutine is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Default) {
            val space = loginSession!!.fetchSpaceFast(spaceId)
            // If the space cannot be fetched, success falls back to false and the API is never
            // called.
            val success = space?.run {
                // Turns the callback-style API into a suspending call: the callback completes the
                // deferred, and await suspends until it does.
                val result = CompletableDeferred<Boolean>()
                api.spaceJoinSpacesRoom(this, pairingCode) { result.complete(it) }
                result.await()
            } ?: false

            handleJoinSpacesRoomResult(success)
        }
    }

    private suspend fun handleJoinSpacesRoomResult(success: Boolean) {
        // The toast is created on the main thread, and finish runs only after that block returns.
        withContext(Dispatchers.Main) {
            val message = if (success) R.string.pairing_successful else R.string.pairing_failed
            this@SpacesJoinPairingCodeActivity.showToast(message, Toast.LENGTH_LONG)
        }
        finish()
    }
}
