/*
 * Declares no members, so it holds no state or behavior.
 */
package com.dorritra.utils;

public class OrderDate_Tool {

}
