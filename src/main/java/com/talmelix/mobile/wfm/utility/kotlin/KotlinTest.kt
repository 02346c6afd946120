package com.talmelix.mobile.wfm.utility.kotlin

import java.math.BigInteger
import java.text.DecimalFormat

fun main(args: Array<String>) {
    checkAlaphaBet()
}

/**
 * Prints whether the character is a letter of the (English) alphabet, upper or lower case.
 */
fun checkAlaphaBet() {
    val c = 'k'
    if (c in 'a'..'z' || c in 'A'..'Z')
        println("$c is an alphabet.")
    else
        println("$c is not an alphabet.")
}

fun vowelOrConsonantUsingWhenCondition() {
    TODO("Not yet implemented")
}

fun vowelOrConsonantUsingIfCondition() {
    println("vowel")
}

fun roundANumberUsingDecimalFormat() {
    // The pattern keeps at most two decimals and rounds half-even by default, so 1.219114325325
    // prints as 1.22.
    val df = DecimalFormat("#.##")
    println("decimal format : "+df.format(1.219114325325))
}

fun roundANumberdNumFormat() {
    // Rounds to four places using the default locale, so 1.21216 becomes "1.2122", or "1,2122" in
    // a locale that uses a comma.
    val num = "%.4f".format(1.2121600)
    println("value : $num")
}

fun findAFrequencyOfString() {
    val sentence = "this app is not string"
    var frequency = 0
    val len=sentence.length
    // The range includes len - 1, so every index is visited; an empty string gives the empty range
    // 0..-1.
    for (i in 0..len -1) {
        if (sentence[i] == 'a') {
            frequency++
        }
    }
    println("frequency of a is=  $frequency")
}

fun removeAllWhiteSpaces() {
    val sentence1 = "T    his is b  ett     er"
    println("original sentence: $sentence1")

    // \s matches tabs and line breaks as well as spaces.
    val str1 = sentence1.replace("\\s".toRegex(), "")
    println("after removing : $str1")
}

fun sortNumbersInAscendingOrder() {
    // The loops below use the fixed bound 8, so this array must keep exactly nine elements.
    val arrayValue = arrayOf(1, 21, 10, 0, 41, 15, -1, -54,54)
    //sort in Ascending Order
    // Outer loop checks for each array element one by one
    for (i in 0..8) {
        // Inner loop checks for each array element one by one
        for (j in i + 1..8) {

            // If the condition returns true
            // we will swap the value to sort an array
            if (arrayValue[i] > arrayValue[j]) {
                // The right side reads arrayValue[j] before also writes the old arrayValue[i] into
                // j, which swaps the two without a temporary.
                arrayValue[i] = arrayValue[j].also { arrayValue[j] = arrayValue[i] } // swapping two numbers

            }
        }
    }

    println("Ascending Order: ")
    for (element in 0..8) {
        print(arrayValue[element].toString() + " ")
    }
}

/**
 * Call with a = 1 and b = 0 to get F(n): n = 2 gives (1,1,0), then (1,1,1), then (0,2,1), which
 * returns 1.
 */
tailrec fun getFibonacciNumber(
    n: Int,
    a: BigInteger,
    b: BigInteger
): BigInteger {
    if (n == 0) return b

    // sum the (n-1) value and (n-2) value
    return getFibonacciNumber(n - 1, a + b, a)
}

/**
 * When both values are equal, n2 is returned.
 */
fun Int.graterNumber(n2:Int) :Int{
    return if(this>n2) this else n2
}
