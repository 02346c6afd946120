/*
 * Declares a public interface in this package that has no members.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

public interface AlarmComplInterface {
}
