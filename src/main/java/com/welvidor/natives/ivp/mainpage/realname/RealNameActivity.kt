/*
 * Builds the verification form in code and drives it from RealNameViewModel. Each photo button
 * records its side, picks an image, copies it into the cache and uploads it; the returned address
 * is stored under that side for the submit. A successful submit reloads the real-name info, which
 * refreshes the status line.
 */
package com.welvidor.natives.ivp.mainpage.realname

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.welvidor.natives.ivp.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Real-name verification: the current status, name and ID number, the two ID photos picked and
 * uploaded, and the submit.
 */
@AndroidEntryPoint(FragmentActivity::class)
class RealNameActivity : Hilt_RealNameActivity() {
    val viewModel: RealNameViewModel by viewModels()
    lateinit var status: TextView
    lateinit var name: EditText
    lateinit var cardId: EditText
    lateinit var front: Button
    lateinit var back: Button
    lateinit var submit: Button
    /** The photo being picked (0 front, 1 back) and each one's address once uploaded. */
    private var side = 0
    /**
     * Each entry stays an empty string until an upload for that side returns, and submit sends the
     * entries as they are.
     */
    private val urls = arrayOf("", "")
    /**
     * A cancelled pick gives a null Uri and uploads nothing.
     */
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::upload) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this)
        name = EditText(this).apply { setHint(R.string.real_name_hint) }
        cardId = EditText(this).apply { setHint(R.string.real_name_card_hint) }
        front = photoButton(0, R.string.real_name_front)
        back = photoButton(1, R.string.real_name_back)
        submit = Button(this).apply { setText(R.string.real_name_submit) }
        submit.setOnClickListener {
            viewModel.submitRealNameInfo(name.text.toString(), cardId.text.toString(), urls[0], urls[1])
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(status, name, cardId, front, back, submit).forEach(::addView)
        })
        viewModel.realNameInfo.observe(this) {
            // auditStatus indexes the real_name_status array. Null info becomes -1, and any index
            // outside the array, such as -1, shows an empty line.
            status.text = resources.getStringArray(R.array.real_name_status).getOrElse(it?.auditStatus ?: -1) { "" }
        }
        viewModel.imageUrl.observe(this) {
            // The address is filed under the side picked most recently.
            urls[side] = it
            (if (side == 0) front else back).setText(R.string.real_name_uploaded)
        }
        viewModel.submitSuccessEvent.observe(this) { event -> event.getContentIfNotHandled()?.let { viewModel.loadRealNameInfo() } }
    }

    private fun photoButton(which: Int, text: Int) = Button(this).apply {
        setText(text)
        setOnClickListener { side = which; pick.launch("image/*") }
    }

    private fun upload(uri: Uri) {
        // There is one file per side, so picking again for a side overwrites its previous copy.
        val file = File(cacheDir, "id_card_$side.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        viewModel.uploadImage(file)
    }
}
