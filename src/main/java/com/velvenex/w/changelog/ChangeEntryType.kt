/*
 * Release types an entry can have; ChangeEntryItem maps each one to its own background.
 */
package com.velvenex.w.changelog

enum class ChangeEntryType {
  MAJOR, MINOR, PATCH
}
