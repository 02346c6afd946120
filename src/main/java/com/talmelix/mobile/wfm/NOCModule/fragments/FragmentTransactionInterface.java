/*
 * Declares three navigation callbacks, two carrying ids or circle and customer names, for an
 * implementer to switch fragments.
 */
package com.talmelix.mobile.wfm.NOCModule.fragments;

public interface FragmentTransactionInterface {

    void moveToSelectCircleCustomerFragment();

    void moveToCircleLevelFragment(String id);

    void moveToCrateNewFragment(String circleId, String circleName, String customerId, String customerName);
}
