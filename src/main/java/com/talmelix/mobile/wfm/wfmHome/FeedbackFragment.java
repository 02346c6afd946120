/*
 * Collects feedback (a star rating, a network type, a communication speed and three free-text
 * answers) and hands it to an email app. onCreate stores the host activity in a static context and
 * installs a process-wide uncaught exception handler. onCreateView then binds the widgets, fills
 * both spinners from array resources and attaches a character filter to each text field. Pressing
 * the button builds one labelled line per answer, opens an email chooser and resets every input to
 * its default. Each resume also calls UserInfo.sendUserInfo and toasts the message on success.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and holds the activity from the most recent
     * onCreate. Both onResume and the button handler read it.
     */
    static Context context;
    EditText etfeature, etImprove, etIssue;
    Button btnfeedback;
    RatingBar rating;
    Spinner spinner_net, spinner_comm;
    ImageView ivCreateTT, ivSubmit;

    @Override
    public void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater
                .inflate(R.layout.fragment_feedback, container, false);
        // These icons belong to the host activity's layout, so they are found through the activity
        // and hidden while feedback is shown.
        ivCreateTT = (ImageView) getActivity().findViewById(R.id.ivCreateTT);
        ivCreateTT.setVisibility(View.GONE);
        ivSubmit = (ImageView) getActivity().findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        btnfeedback = (Button) view.findViewById(R.id.btn_feedback);
        rating = (RatingBar) view.findViewById(R.id.rating_bar);
        spinner_net = (Spinner) view.findViewById(R.id.spinner_net);
        spinner_comm = (Spinner) view.findViewById(R.id.spinner_comm);
        etfeature = (EditText) view.findViewById(R.id.et_feature);
        etImprove = (EditText) view.findViewById(R.id.et_improve);
        etIssue = (EditText) view.findViewById(R.id.et_isssue);
        spinner_comm = (Spinner) view.findViewById(R.id.spinner_comm);

        // Items come from the network_list array. The closed spinner uses spinner_layout and the
        // open list uses the platform dropdown layout. The communication speed spinner below is
        // set up the same way.
        final ArrayAdapter<CharSequence> spinNetworkList = ArrayAdapter.createFromResource(getActivity(),
                R.array.network_list, R.layout.spinner_layout);
        spinNetworkList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_net.setAdapter(spinNetworkList);
        // The listeners do nothing. The chosen items are read directly from the spinners when the
        // feedback is sent.
        spinner_net.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ArrayAdapter<CharSequence> spinCommSpeedList = ArrayAdapter.createFromResource(getActivity(),
                R.array.communication_speed, R.layout.spinner_layout);
        spinCommSpeedList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_comm.setAdapter(spinCommSpeedList);
        spinner_comm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback(context);
            }
        });

        // The same filter goes on all three free-text fields, so each one rejects the same
        // characters.
        inputValidation(etImprove);
        inputValidation(etfeature);
        inputValidation(etIssue);
        return view;
    }

    /**
     * Builds the body from the current widget values, one "label : value" line per field, with
     * labels taken from string resources. The rating prints as a float, so 4 stars gives "4.0".
     * The message/rfc822 type makes the chooser offer email-capable apps. The inputs are reset
     * only after startActivity returns, so if building or launching throws, the exception is
     * logged and the form keeps what the user typed.
     */
    private void sendFeedback(Context context) {
        try {
            GlobalMethods.hideKeyboard(btnfeedback);
            Intent intent = new Intent(Intent.ACTION_SEND);
            String email = context.getResources().getString(R.string.text_rating) + " : " + rating.getRating() + "\n"
                    + context.getResources().getString(R.string.network_type) + " : " + spinner_net.getSelectedItem() + "\n"
                    + context.getResources().getString(R.string.communication_speed) + " : " + spinner_comm.getSelectedItem() + "\n"
                    + context.getResources().getString(R.string.area_improvement) + " : " + etImprove.getText().toString() + " \n"
                    + context.getResources().getString(R.string.new_features) + " : " + etfeature.getText().toString() + "\n"
                    + context.getResources().getString(R.string.issues_facing) + " : " + etIssue.getText().toString() + ".\n";

            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for wfm.");
            i.putExtra(Intent.EXTRA_TEXT, email);
            i.setType("message/rfc822");
            startActivity(Intent.createChooser(i, "Choose an Email client"));
            rating.setRating(0); //set rating to default
            spinner_comm.setSelection(0, true); //set default spinner's position
            spinner_net.setSelection(0, true); //set default spinner's position
            etImprove.setText(""); //clear field and set blank
            etfeature.setText(""); //clear field and set blank
            etIssue.setText(""); //clear field and set blank
            etImprove.requestFocus();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Blocks every typed or pasted chunk that holds any character other than an ASCII letter,
     * digit, whitespace or ASCII punctuation.
     */
    private void inputValidation(final EditText myEditText) {
        myEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Each character in the inserted range of source is tested on its own. The first
                // one that fails sets an error on the field, and returning "" drops the whole
                // inserted chunk, not just that character. Returning null keeps the input as
                // typed. dest is not checked, so text already in the field is never re-tested. A
                // deletion has an empty range, skips the loop and passes. For example, pasting
                // "ok!" passes, while "ok€" is dropped entirely.
                for (int i = start; i < end; i++) {
                    String checkMe = Character.toString(source.charAt(i));
                    Pattern pattern = Pattern.compile("[a-zA-Z0-9-_\\s\\p{Punct}]+");
                    Matcher matcher = pattern.matcher(checkMe);
                    boolean valid = matcher.matches();
                    if (!valid) {
                        myEditText.setError("Only letters, digits, spaces and punctuation allowed");
                        // Spaces and punctuation pass, so multi-word feedback can be typed.
                        return "";
                    }
                }
                return null;
            }
        }
        });
    }
}
