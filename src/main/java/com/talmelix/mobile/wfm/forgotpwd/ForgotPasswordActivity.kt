/*
 * Runs a two-step form that asks for a user name first and, after a submit, switches to asking for
 * an email. The only state is the visibility of the two TextInputLayouts, and whichever one is
 * VISIBLE decides which field the submit button checks. A non-empty entry goes to senDataToServer,
 * which shows a toast asking for the email and calls updateField to swap the layouts. Submitting
 * the email repeats the same toast and swap, which leaves the email field showing.
 */
package com.talmelix.mobile.wfm.forgotpwd

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputLayout
import com.talmelix.mobile.wfm.R

class ForgotPasswordActivity : AppCompatActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var ivSubmit: ImageView
    private lateinit var tilUserName: TextInputLayout
    private lateinit var tilEmail: TextInputLayout
    private lateinit var bttnSubmit: AppCompatButton
    private lateinit var etUserName: EditText
    private lateinit var etEmail: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        initView()
    }

    private fun initView() {
        ivBack = findViewById(R.id.ivBack)
        tvTitle = findViewById(R.id.tvTitle)
        ivSubmit = findViewById(R.id.ivSubmit)
        ivSubmit.visibility = View.GONE
        tvTitle.text = "Forget Password"
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tilUserName = findViewById(R.id.tilUserName)
        tilEmail = findViewById(R.id.tilEmail)
        bttnSubmit = findViewById(R.id.bttnSubmit)
        etUserName = findViewById(R.id.etUserName)
        etEmail = findViewById(R.id.etEmail)
        // The email field starts hidden, so the first submit always checks the user name.
        tilEmail.visibility = View.GONE
        bttnSubmit.setOnClickListener {
            // If neither layout is visible, the click does nothing.
            if (tilUserName.visibility == View.VISIBLE) {
                // Only an empty string fails, so input made of spaces alone still passes.
                if (etUserName.text.toString().isNotEmpty()) {
                    // Clears the earlier error text before the value is sent on.
                    tilUserName.error = ""
                    senDataToServer(etUserName.text.toString())
                } else {
                    tilUserName.error = "Please Enter User Name"
                }

            } else if (tilEmail.visibility == View.VISIBLE) {
                if (etEmail.text.toString().isNotEmpty()) {
                    tilEmail.error = ""
                    senDataToServer(etEmail.text.toString())
                } else {
                    tilEmail.error = "Please Enter Email Id"
                }
            }
        }
    }

    /**
     * The argument is not read, so the toast and the swap happen whatever value is passed.
     */
    private fun senDataToServer(userName: String) {
        Toast.makeText(applicationContext, "Please Enter Email id", Toast.LENGTH_SHORT).show()
        updateField()
    }

    /**
     * Calling this again leaves the same state, with the email shown and the user name hidden.
     */
    private fun updateField() {
        tilEmail.visibility = View.VISIBLE
        tilUserName.visibility = View.GONE
    }
}
