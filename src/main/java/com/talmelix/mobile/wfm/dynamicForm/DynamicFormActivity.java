/*
 * Form element format. The dynamicForm array of the GMDynamicFormData / PMDynamicFormData reply,
 * stored as text in the DynamicForm column of dgmDynamicForm / spmDynamicForm, holds one JSON
 * object per field, in the order the fields are shown:
 *
 *   {"label": "Oil level", "type": "text", "required": true, "value": ""}
 *
 *   label     the field's caption; it is also the field's key in the answers
 *   type      "value" shows "value" as read-only text (ValueController); any other type is a
 *             text-entry field (EditTextController)
 *   required  true when the field may not be left empty (RequiredFieldValidator); default false
 *   value     the field's starting value; default ""
 *
 * The answers are one JSON object mapping each label to its text, for example
 * {"Oil level":"OK","Site":"S101"}. It is stored in DynamicFormData of dgmDataSync / spmDataSync
 * (and of the form table, so a reopened form shows it) and posted as FormData of SaveGMFormData /
 * SavePMFormData.
 */
package com.talmelix.mobile.wfm.dynamicForm;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.dynamicformlibrary.FormController;
import com.talmelix.dynamicformlibrary.FormElementController;
import com.talmelix.dynamicformlibrary.controllers.EditTextController;
import com.talmelix.dynamicformlibrary.controllers.FormSectionController;
import com.talmelix.dynamicformlibrary.controllers.ValueController;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>DynamicFormActivity</h>
 * Shows the dynamic form stored for a DG maintenance (FlagClass "DgMaintenance") or site PM
 * (FlagClass "SitePM") record, refuses a submit while a required field is empty, and on submit
 * saves the answers for the sync services and posts them through DynFormSubmitPOST.
 */
public class DynamicFormActivity extends AppCompatActivity {

    String referenceNo = "", referenceID = "", siteID = "", flagClass = "";

    /**
     * Read from the stored form row; sent with the answers.
     */
    String activityTempID = "";

    /**
     * Answers saved by an earlier submit of this record, "" when there are none.
     */
    String savedFormData = "";

    FormController formController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form);

        Intent intent = getIntent();
        referenceNo = intent.getStringExtra("referenceNo");
        referenceID = intent.getStringExtra("ReferenceID");
        siteID = intent.getStringExtra("siteID");
        flagClass = intent.getStringExtra("FlagClass");
        setTitle(referenceNo);

        formController = new FormController(this);
        buildForm(getDynamicForm());
        formController.recreateViews((ViewGroup) findViewById(R.id.a_container));

        findViewById(R.id.bttnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    /**
     * Reads the stored form of the record and, with it, the activity template id and any answers
     * saved earlier. Returns "" when no form is stored.
     */
    private String getDynamicForm() {
        String dynamicForm = "";
        WFMDatabase db = new WFMDatabase(this);
        db.open();
        Cursor cursor = "DgMaintenance".equals(flagClass) ? db.getDgmDynamicForm(referenceNo) : db.getSpmDynamicForm(referenceNo);
        if (cursor != null) {
            // With several rows for the reference, the last one is used.
            while (cursor.moveToNext()) {
                dynamicForm = cursor.getString(cursor.getColumnIndex("DynamicForm"));
                activityTempID = cursor.getString(cursor.getColumnIndex("activityTempId"));
                savedFormData = cursor.getString(cursor.getColumnIndex("DynamicFormData"));
            }
            cursor.close();
        }
        db.close();
        Log.d("LOG_MESSAGE", "DynamicFormActivity/getDynamicForm: " + dynamicForm);
        return dynamicForm;
    }

    /**
     * Adds one section, titled with the reference number, holding a field for each element of the
     * form array; each field starts with its saved answer, or else with the element's value.
     */
    private void buildForm(String dynamicForm) {
        FormSectionController section = new FormSectionController(this, referenceNo);
        try {
            JSONArray elements = new JSONArray(dynamicForm);
            JSONObject answers = (savedFormData != null && !savedFormData.isEmpty()) ? new JSONObject(savedFormData) : new JSONObject();
            for (int i = 0; i < elements.length(); i++) {
                JSONObject element = elements.getJSONObject(i);
                String label = element.getString("label");
                formController.getModel().setValue(label, answers.optString(label, element.optString("value", "")));
                if ("value".equals(element.optString("type"))) {
                    section.addElement(new ValueController(this, label, label));
                } else {
                    section.addElement(new EditTextController(this, label, label, element.optBoolean("required", false)));
                }
            }
        } catch (JSONException e) {
            Log.e("LOG_MESSAGE", "DynamicFormActivity/buildForm/JSONException:" + e.getMessage());
        }
        formController.addSection(section);
    }

    /**
     * Shows the validation errors when a required field is empty; otherwise stores the answers as
     * unsent for the record and posts them.
     */
    private void submitForm() {
        if (!formController.isValidInput()) {
            formController.showValidationErrors();
            return;
        }
        try {
            JSONObject formData = new JSONObject();
            for (FormSectionController section : formController.getSections()) {
                for (FormElementController element : section.getElements()) {
                    formData.put(element.getName(), formController.getModel().getValue(element.getName()));
                }
            }
            String dynamicFormData = formData.toString();
            // IsDataSent starts at 0 so the sync service sends the answers if this post does not
            // get through; IsImageSent is 1 only when no image of the record is waiting.
            int isImageSent = GlobalMethods.isAllImageSent(referenceNo) ? 1 : 0;

            WFMDatabase db = new WFMDatabase(this);
            db.open();
            if ("DgMaintenance".equals(flagClass)) {
                db.updateDgmDynamicForm(referenceNo, dynamicFormData);
                db.deleteDGMDataSync(referenceNo);
                db.insertDGMDataSync(referenceNo, referenceID, siteID, activityTempID, dynamicFormData,
                        TimeConversion.getCurrentTime(), 0, isImageSent);
                db.close();
                DynFormSubmitPOST.internetConnectionDataPostDGM(this, referenceNo, referenceID, activityTempID, flagClass);
            } else {
                db.updateSpmDynamicForm(referenceNo, dynamicFormData);
                db.deleteSPMDataSync(referenceNo);
                db.insertSPMDataSync(referenceNo, referenceID, siteID, activityTempID, dynamicFormData,
                        TimeConversion.getCurrentTime(), 0, isImageSent);
                db.close();
                DynFormSubmitPOST.internetConnectionDataPostSPM(this, referenceNo, referenceID, activityTempID, flagClass);
            }
        } catch (JSONException e) {
            Log.e("LOG_MESSAGE", "DynamicFormActivity/submitForm/JSONException:" + e.getMessage());
        }
    }
}
