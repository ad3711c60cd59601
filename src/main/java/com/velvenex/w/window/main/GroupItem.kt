/*
 * A list entry for a group, holding its id, tint color and member strings.
 */
package com.velvenex.w.window.main

class GroupItem(val id: Int, title: String, val color: Int, val items: List<String>) : Item(title)
