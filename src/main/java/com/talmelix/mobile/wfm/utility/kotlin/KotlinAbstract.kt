/*
 * An empty entry point, so running it does nothing.
 */
package com.talmelix.mobile.wfm.utility.kotlin

fun main(args:Array<String>){

}
