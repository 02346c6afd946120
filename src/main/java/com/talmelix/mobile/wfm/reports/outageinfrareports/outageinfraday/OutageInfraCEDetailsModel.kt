/*
 * Holds one CE row's name and its BSC, hub and normal counts as display strings.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday

data class OutageInfraCEDetailsModel (
    var ceName: String,
    var bscCount: String,
    var hubCount: String,
    var normalCount: String
)
