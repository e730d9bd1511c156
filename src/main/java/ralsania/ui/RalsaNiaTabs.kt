/*
 * Holds the two tab title strings in a mutable list.
 */
package ralsania.ui

val tabTitles = arrayListOf("动态", "关注")
