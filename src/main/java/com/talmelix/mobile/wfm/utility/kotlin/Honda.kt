/*
 * A Car subclass holding one Double; its data-class equals, hashCode and copy all use that value.
 */
package com.talmelix.mobile.wfm.utility.kotlin

data class Honda(
    val number:Double
):Car()
