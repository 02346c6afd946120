package com.talmelix.mobile.wfm.utility.kotlin

/**
 * hasPassed is true only for ages strictly above 40; exactly 40 fails.
 */
class Student
{
    /*If the result of function is a single expression, we can shorten the function and express the result as an assignment expression */
    fun hasPassed (age: Int): Boolean = age > 40
}
