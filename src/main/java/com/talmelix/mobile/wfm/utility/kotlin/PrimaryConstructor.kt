/*
 * Holds a read-only first name and a mutable age, both set straight from the constructor.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class PrimaryConstructor(val firstName:String,var age:Int) {
}
