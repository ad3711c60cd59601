/*
 * Holds one settings toggle: its preference key, subtitle and checked state.
 */
package com.velvenex.w.window.main

class SwitchItem(val id: String, title: String, val subtitle: String, val checked: Boolean) : Item(title)
