/*
 * Passes three boolean switches from the starting Intent's extras to
 * SyncWfmDataClass.syncBillData; each switch is false when its extra is absent.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talmelix.mobile.wfm.login.WfmPlugin;

public class SyncBillDataIntentService extends IntentService {

    static Context context;

    public SyncBillDataIntentService() {
        super("SyncBillDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        // The Intent must carry at least one extra, since getExtras() returns null otherwise and
        // the getBoolean calls below would then throw.
        Bundle intentData = intent.getExtras();
        boolean syncCheckFuel = intentData.getBoolean("syncCheckFuel", false);
        boolean syncCheckGridBill = intentData.getBoolean("syncCheckGridBill", false);
        boolean syncCheckGridPayment = intentData.getBoolean("syncCheckGridPayment", false);
        String parentUrl = WfmPlugin.getParentUrl(context);

        SyncWfmDataClass syncedObj = new SyncWfmDataClass(context, parentUrl);
        syncedObj.syncBillData(syncCheckFuel,syncCheckGridBill,syncCheckGridPayment);
    }
}
